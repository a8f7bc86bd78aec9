/*
 * Resolves the launcher activity that the manifest names, opens it with the launch intent, saves a
 * PNG of its window to target/start.png, and prints the texts that are visible. Native graphics
 * mode makes draw produce real pixels instead of a blank bitmap.
 */
package com.selveno.callatruckkate_u;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selveno.callatruckkate_u.activity.LoginActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The README's start command runs this: the launcher the manifest names opens as on a phone; its
 * picture goes to target/start.png and the texts it shows are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends TestBase {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // The first activity that the package resolves for MAIN plus LAUNCHER must be the
        // generated login activity.
        assertEquals(LoginActivity_.class.getName(), found.get(0).activityInfo.name);

        Activity screen = open(LoginActivity_.class, launch);
        View root = screen.getWindow().getDecorView();
        // setup has already laid out the decor view, so its width and height give the size of the
        // bitmap.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The folder is made relative to the working directory; FileOutputStream fails if the
        // folder does not exist.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows: " + texts);
        // The login button's text must be among the texts shown.
        assertTrue(texts.contains("Login"));
    }

    /**
     * Walks the view tree depth first. A shown TextView adds its text, or its hint in square
     * brackets when the text is empty. isShown is false when the view or any ancestor is not
     * visible, so hidden views add nothing, although groups are still searched.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            texts.add(textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
