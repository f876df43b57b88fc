#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): puts each AAR's classes on the class path,
# generates R for the app and every library with Debian's aapt, packs the resources into an APK
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    out="$target/aar-res/$name"
    rm -rf "$out" && mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$target/classes"
    [ -d "$out/res" ] && res_args+=(-S "$out/res")
    if [ -s "$out/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/statusmaker.apk" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/statusmaker.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.ns.statusmaker
EOF
