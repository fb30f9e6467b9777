#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): unpacks the classes of the AARs that
# maven-dependency-plugin copied to target/aar, and has Debian's aapt compile the resources into
# target/resources.ap_ and R.java. Needs the Debian packages aapt, android-framework-res, unzip.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# unpack AAR $1 into $T/aar/x/<name> and its classes into folder $2
unpack() {
    local dir=$T/aar/x/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}
for aar in "$T"/aar/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do
    [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# aapt v1 reads neither <id name="x"/> nor folders past v29; material's resources are not used.
res_args=()
for res in "$T"/aar/x/*/res; do
    case $res in */material-*) continue ;; esac
    rm -rf "$res"/*-v3[0-9] "$res"/*-v3[0-9]-*
    find "$res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' {} +
    res_args+=(-S "$res")
done

# core uses android:lStar (API 31), which Debian's framework-res (API 29) lacks.
mkdir -p "$T/aar/x/lstar/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$T/aar/x/lstar/AndroidManifest.xml"
cat > "$T/aar/x/lstar/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
# aapt warns at length about lStar's id: its log is shown only when it fails.
quiet() {
    "$@" 2> "$T/aapt.log" || { cat "$T/aapt.log" >&2; return 1; }
}
quiet aapt package -f -x -M "$T/aar/x/lstar/AndroidManifest.xml" -S "$T/aar/x/lstar/res" -I "$FRAMEWORK" -F "$T/aar/x/lstar.apk"

# R for the app and for each library whose classes read their own R at run time.
quiet aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" -I "$T/aar/x/lstar.apk" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages androidx.activity:androidx.core:androidx.customview.poolingcontainer:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.startup

# Points Robolectric at the manifest and the compiled resources.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
