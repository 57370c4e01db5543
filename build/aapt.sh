#!/usr/bin/env bash
# Called by Maven in generate-sources: unpacks the AAR libraries' classes onto the class paths,
# makes R (the app's and the AARs' own) and the resource apk with aapt, and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
# Arguments: the build directory (target) and Android's framework-res.apk.
set -euo pipefail
target=$1
framework=$2
top=$(cd "$target/.." && pwd)

unpack() { # $1: folder of AARs, $2: class folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # Exit 11: the jar holds nothing outside META-INF.
            [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
        done
    done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# The AARs that carry resources and read them through an R class of their own.
res=(-S "$top/src/main/res")
packages=
for lib in com.android.support.recyclerview-v7:android.support.v7.recyclerview \
           com.android.support.support-compat:android.support.compat \
           com.android.support.coordinatorlayout:android.support.coordinatorlayout \
           com.android.support.support-media-compat:android.support.mediacompat \
           com.github.bumptech.glide.glide:com.bumptech.glide; do
    dir=$(ls -d "$target/aar/main/${lib%%:*}"-[0-9]*/ | head -n 1)
    res+=(-S "$dir/res")
    packages=${packages:+$packages:}${lib#*:}
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay "${res[@]}" --extra-packages "$packages" \
    -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=priledor.rocket.camera
PROPS
