#!/usr/bin/env bash
# The Android build steps Maven has no plugin for (run by exec-maven-plugin at generate-sources):
# puts each AAR's classes on the class path, links every library's res/ with the app's own through
# Debian's aapt2 (R classes and the resources apk Robolectric loads), and builds the native library.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aars" "$out/classes" "$out/res-compiled" "$out/generated-sources/r" "$out/native" "$out/test-classes/com/android/tools"

overlays=() packages=()
for file in "$out"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    aar=$out/aars/$name/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    # The AAR's classes go where javac and the tests find them: the output directory.
    if [ ! -e "$out/res-compiled/$name.classes" ]; then
        for jar in "$aar"classes.jar "$aar"libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$out/classes" && unzip -qo "$jar" -x 'META-INF/*' >/dev/null); fi
        done
        touch "$out/res-compiled/$name.classes"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        flat=$out/res-compiled/$name.zip
        [ -f "$flat" ] || "$aapt2" compile --dir "$aar/res" -o "$flat"
        overlays+=(-R "$flat")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && packages+=("$package")
done

"$aapt2" compile --dir "$root/src/main/res" -o "$out/res-compiled/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
"$aapt2" link -o "$out/resources.apk" -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
    -A "$root/src/main/assets" --auto-add-overlay "${overlays[@]}" -R "$out/res-compiled/app.zip" \
    --java "$out/generated-sources/r" --extra-packages "$extra"

# Robolectric reads the app's manifest, assets and linked resources from here.
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.apk
android_custom_package=com.lanremex.timeelite
PROPS

gcc -shared -fPIC -o "$out/native/libhello-libs.so" "$root/src/main/cpp/hello-libs.c"
