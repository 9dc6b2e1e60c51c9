#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root, after the AARs are copied into target/aar.
# An AAR carries no R class and Maven puts none on a class path, so this:
# - makes R for the app and for every AAR package with Debian's aapt, and the resource apk that
#   Robolectric reads (target/resources.ap_), from src/main/res plus each AAR's res/;
# - puts each AAR's classes.jar (and libs/*.jar) on the class path: into target/classes, or
#   target/test-aar-classes for the test-only ones;
# - writes com/android/tools/test_config.properties, where Robolectric finds the app.
set -euo pipefail
root=$(pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for file in "$target"/aar/*.aar; do
    name=$(basename "$file" .aar)
    dir=$target/aar/$name
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    out=$target/classes
    case $name in androidx.test.*) out=$target/test-aar-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
done
rm -rf "$target/classes/META-INF"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=app.Nornevia.gunluk
PROPS
