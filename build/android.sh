#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources (see pom.xml):
# unpacks the AARs (classes into target/classes), makes R and the resource package with Debian's aapt,
# and writes Robolectric's test_config.properties for its binary resource mode.
set -euo pipefail
T=${1:-target}
ROOT=$(pwd)
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -q -o "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            # unzip exits 11 when a jar has no META-INF to leave out
            [ ! -f "$j" ] || unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]
        done
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx res repeats the support library's attributes; only its classes are used.
    case "$pkg" in androidx.*|"") continue ;; esac
    pkgs+=("$pkg")
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/magnetictherapy.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(cd "$T" && pwd)/magnetictherapy.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.quarotec.magnetictherapy
EOF
