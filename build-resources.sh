#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1: their classes go to target/classes (the test-only
# androidx.test monitor to target/test-classes), their res and the app's res go through Debian's
# aapt, which writes R.java for every package to $2 and the resource package Robolectric reads.
set -euo pipefail
aars=$1 gen=$2
root=$(cd "$(dirname "$0")" && pwd)
target=$root/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  classes=$target/classes
  case "$aar" in *androidx.test-monitor-*) classes=$target/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
manifest=$root/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.norteno.barcodescanner
PROPS
