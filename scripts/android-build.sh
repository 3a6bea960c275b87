#!/usr/bin/env bash
# The Android part of the Maven build (run by the pom in generate-sources):
# - unpacks each AAR that Maven resolved and puts its classes on the class path
#   (target/classes; AARs that only the tests bring go to target/test-classes);
# - makes R for the app and for every library package with Debian's aapt, and the resource apk;
# - writes the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
base=$1
target=$2
framework=$3

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t main_aars < <(read_list "$target/aar-main.txt")
mapfile -t all_aars < <(read_list "$target/aar-test.txt")

mkdir -p "$target/aar" "$target/classes" "$target/test-classes"
res_args=()
packages=()
unpack() { # aar, classes folder
    local dir="$target/aar/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
    done
    echo "$dir"
}
for aar in "${main_aars[@]}"; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "${all_aars[@]}"; do
    case " ${main_aars[*]} " in *" $aar "*) continue ;; esac
    unpack "$aar" "$target/test-classes" > /dev/null
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sollevia.mytf1vod
EOF
