#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aar, puts their classes on the class path,
# links the app's and the AARs' resources with aapt into every R class and <target>/app.ap_,
# and tells Robolectric where those are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
aar=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$aar/test/classes" "$gen" "$target/test-classes/com/android/tools"

unpack() { # unpack <aar> <dir for its classes>
  local dir=${1%.aar}
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    # aapt (v1) does not know aapt2's <id name="x"/> tag.
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  return 0
}

res=(-S "$base/src/main/res")
packages=com.lordafen.scandata:upisdk:com.razorpay
for f in "$aar"/*.aar; do
  unpack "$f" "$target/classes"
  dir=${f%.aar}
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
for f in "$aar"/test/*.aar; do unpack "$f" "$aar/test/classes"; done

aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lanvedex
PROPS
