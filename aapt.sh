#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes in target/classes, makes R
# for the app and every library with Debian's aapt, and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
root=$PWD
out=target/aar gen=target/generated-sources/r
mkdir -p $out $gen target/classes target/test-classes/com/android/tools
res=() packages=()
for aar in target/aars/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F target/app.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/app.ap_
android_custom_package=ws.TalsaLix.learningUkraineWithSound
PROPS
