#!/bin/bash
# Build step (generate-sources): puts the AARs' classes on the class path, runs aapt over the app's and the
# libraries' resources (R.java + resources.ap_), and writes Robolectric's test_config.properties.
set -e
T="$1"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for f in "$T"/libs/*.aar; do n="$(basename "$f" .aar)"; mkdir -p "$T/aar/$n"; (cd "$T/aar/$n" && unzip -qo "$f"); done
for f in "$T"/test-libs/*.aar; do   # test-only AARs (Robolectric's androidx.test): classes to a folder surefire adds
  [ -f "$T/libs/$(basename "$f")" ] || (mkdir -p "$T/test-aar-classes" && cd "$T/test-aar-classes" && unzip -qo "$f" classes.jar && unzip -qo classes.jar && rm classes.jar)
done
PTR="$T/apklib/pulltorefresh"; mkdir -p "$PTR"; (cd "$PTR" && unzip -qo "$T"/libs/library-*.apklib)
RES=(); PKGS="com.tencent.xb_camera"
for d in "$T"/aar/*/; do
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qo "$d/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
RES+=(-S "$PTR/res"); PKGS="$PKGS:com.handmark.pulltorefresh.library"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" "${ASSETS[@]}" \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.tencent.qqxianwu
P
