#!/bin/sh
# Runs in generate-sources: AAR classes join the build output, their resources join the app's
# in one aapt run that writes R and the resource table; then gcc builds the native_net stand-in.
set -e
t=$(pwd)/target; res=""; pkgs=""
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/native
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "$d/classes.jar")
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  --extra-packages "com.om.baseutils$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
echo "android_resource_apk=$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
jdk=$(dirname $(dirname $(readlink -f $(which javac))))
gcc -shared -fPIC -I$jdk/include -I$jdk/include/linux stubs/native/native_net.c -o $t/native/libnative_net.so
