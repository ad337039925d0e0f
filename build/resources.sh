#!/usr/bin/env bash
# Links src/main/res, src/main/assets and the res/ of each AAR that build/aars.sh unpacked with Debian's aapt into
# R.java for the app and every library package, and into the resource apk that Robolectric reads
# (test_config.properties), with the manifest as a test build merges it. Called by pom.xml in generate-sources.
set -euo pipefail; shopt -s nullglob
cd "$(dirname "$0")/.."
out=target/android; gen=target/generated-sources/r
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$out/libres" "$gen"; mkdir -p "$out/libres" "$out/test" "$gen" target/generated-test-resources/com/android/tools
args=(); packages=()
for lib in .aar/res/*/; do
  name=$(basename "$lib")
  if [ -f "$lib/AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$lib/res" ] || continue
  # aapt 10 knows the framework of API 29: leave out newer qualifiers and attributes, and write ids as items
  mkdir -p "$out/libres/$name"
  for d in "$lib"/res/*/; do
    v=$(basename "$d" | sed -n 's/.*-v\([0-9]*\)$/\1/p')
    [ -n "$v" ] && [ "$v" -gt 29 ] && continue
    cp -r "$d" "$out/libres/$name/"
  done
  find "$out/libres/$name" -name '*.xml' -exec sed -i -E \
    -e 's/ android:lStar="[^"]*"//g' -e '/<item name="android:lStar"/d' -e '/<attr name="android:lStar"\/>/d' \
    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  args+=(-S "$out/libres/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com\.obnotra$' | sort -u | paste -sd:)
# the tests' manifest: the app's, with the activity that ui-test-manifest adds to a test build
sed -n '/<activity/,/\/>/p' .aar/res/androidx.compose.ui.ui-test-manifest/AndroidManifest.xml > "$out/test-activity.xml"
sed -e "/<\/application>/{r $out/test-activity.xml" -e 'N}' src/main/AndroidManifest.xml > "$out/test/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$out/test/AndroidManifest.xml" -S src/main/res "${args[@]}" \
  -A src/main/assets -I "$framework" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$out/test/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.obnotra
PROPS
