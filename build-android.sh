#!/bin/sh
# Runs in generate-sources: AAR classes join the build output, their resources join the app's
# in one aapt run that writes R and the resource table; then gcc builds the native_net stand-in.
set -e
target=$(pwd)/target; res=""; pkgs=""
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r $target/native
for aar in $target/aar/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  [ -f "$dir/classes.jar" ] && (cd $target/classes && unzip -qo "$dir/classes.jar")
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  --extra-packages "com.om.baseutils$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -J $target/generated-sources/r -F $target/resources.ap_
echo "android_resource_apk=$target/resources.ap_" > $target/test-classes/com/android/tools/test_config.properties
jdk=$(dirname $(dirname $(readlink -f $(which javac))))
gcc -shared -fPIC -I$jdk/include -I$jdk/include/linux stubs/native/native_net.c -o $target/native/libnative_net.so
