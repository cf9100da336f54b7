#!/usr/bin/env bash
# Android resources for the Maven build, run by pom.xml before compiling (argument: the build folder).
# Maven puts no AAR on a class path, so this unpacks the AARs it copied into target/aars
# (target/test-aars for the tests), puts their classes into the build output (and target/aar-classes
# for kotlinc, which reads no classes from its own output folder), and runs
# Debian's aapt over src/main/res and the AARs' res: R for com.wellafen.mall and for every
# library package, with final ids, and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=${1:-$root/target}
gen=$t/generated-sources/r
rm -rf "$t/aar" "$t/aar-classes" "$gen"
mkdir -p "$t/aar" "$t/aar-classes" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

res=()
pkgs=()
unpack() {   # unpack AAR, class output directory, whether its res goes to aapt
    local a=$1 out=$2 withres=$3
    local d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    if [ "$withres" = yes ] && [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
        # aapt v1 reads no <id name="x"/> in values
        find "$d/res" -name '*.xml' -path '*values*' \
            -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
for a in "$t"/aars/*.aar; do
    case $(basename "$a") in
        # SmartRefreshLayout 2.x needs only the classes of the old support library
        support-*|recyclerview-v7-*) unpack "$a" "$t/aar-classes" no ;;
        *) unpack "$a" "$t/aar-classes" yes ;;
    esac
done
# javac and the tests read them from the build output, kotlinc from aar-classes
cp -r "$t/aar-classes/." "$t/classes/"
for a in "$t"/test-aars/*.aar; do
    [ -f "$a" ] && unpack "$a" "$t/test-classes" no
done

# the app's own modules and the JD Pay stand-in read the app's resources under their own R packages
pkgs+=(com.wellafen.mall.architecture com.rensavex com.rensavex.screenrecord com.jdpaysdk.author)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.wellafen.mall
PROPS
