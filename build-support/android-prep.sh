#!/usr/bin/env bash
# Called by exec-maven-plugin.
#   main mode (generate-sources):      unpack compile-scope AARs, unzip their classes.jar (+ libs/*.jar) into
#                                      target/classes, run aapt -> target/generated-sources/r + target/aapt/resources.ap_
#   test mode (generate-test-sources): unpack test/runtime-scope AARs into target/test-classes and write
#                                      target/test-classes/com/android/tools/test_config.properties for Robolectric
# The AAR lists come from maven-dependency-plugin:build-classpath (target/aars/{main,test}.list).
set -euo pipefail
mode=$1 base=$2 build=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_MANIFEST=$base/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null || { echo "aapt not found: see .ci/run" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: see .ci/run" >&2; exit 1; }

# unpack_aars LIST DEST CLASSES -> sets global arrays res_dirs, pkgs
unpack_aars() {
  local list=$1 dest=$2 classes=$3 i=0 aar dir pkg j
  res_dirs=() pkgs=()
  rm -rf "$dest"; mkdir -p "$dest" "$classes"
  [ -s "$list" ] || return 0
  IFS=: read -r -a aars < "$list" || true   # file has no trailing newline
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i+1))
    dir=$dest/$(printf '%02d' $i)-$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=("$dir/res"); fi
  done
}

case $mode in
main)
  unpack_aars "$build/aars/main.list" "$build/aars/main" "$build/classes"
  gen=$build/generated-sources/r
  rm -rf "$gen" "$build/aapt"; mkdir -p "$gen" "$build/aapt"
  args=(package -f -m --auto-add-overlay --no-version-vectors
        -M "$APP_MANIFEST" -I "$FRAMEWORK_RES"
        -J "$gen" -F "$build/aapt/resources.ap_")
  [ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")   # first -S wins: app overrides libraries
  for r in "${res_dirs[@]}"; do args+=(-S "$r"); done
  [ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
  if [ ${#pkgs[@]} -gt 0 ]; then
    extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
    args+=(--extra-packages "$extra")
  fi
  printf '%q ' "$AAPT" "${args[@]}" > "$build/aapt/aapt-command.txt"; echo >> "$build/aapt/aapt-command.txt"
  "$AAPT" "${args[@]}"
  ;;
test)
  unpack_aars "$build/aars/test.list" "$build/aars/test" "$build/test-classes"
  cfg=$build/test-classes/com/android/tools
  mkdir -p "$cfg"
  cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$APP_MANIFEST
android_resource_apk=$build/aapt/resources.ap_
PROPS
  ;;
*) echo "usage: $0 main|test BASEDIR BUILDDIR" >&2; exit 2 ;;
esac
