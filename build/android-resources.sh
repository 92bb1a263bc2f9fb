#!/usr/bin/env bash
# Build step that pom.xml runs in generate-sources: unpacks the AAR dependencies' classes,
# compiles the app's and the libraries' resources with Debian's aapt into R classes and the
# resource apk, and writes the file through which Robolectric finds them.
# Arguments: the main AARs and the test-only AARs (each a ':'-separated list), framework-res.apk.
set -euo pipefail
T=$PWD/target
R=$T/generated-sources/r
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/tmp" "$R"
res=()
packages=()

# $1: AAR list, $2: folder that takes their classes
unpack() {
    IFS=: read -ra aars <<< "$1"
    for aar in "${aars[@]}"; do
        [[ $aar == *.aar ]] || continue
        d=$T/aars/$(basename "$aar" .aar)
        rm -rf "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ -d "$d/res" ]; then
            # Three forms that Debian's aapt rejects, rewritten with the same meaning.
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
            find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
            res+=(-S "$d/res")
            packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
}
unpack "$1" "$T/classes"
unpack "$2" "$T/test-classes"

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$3" \
    -S src/main/res "${res[@]}" -A src/main/assets -J "$R" -F "$T/resources.ap_"

# Each library reads its own R: those extend the app's, whose inner classes become open for it.
APP_R=$R/com/belrolin/five/R.java
sed -i 's/public static final class/public static class/' "$APP_R"
kinds=$(grep -o 'public static class [a-z_]*' "$APP_R" | cut -d' ' -f4)
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$p" = com.belrolin.five ] && continue
    mkdir -p "$R/${p//.//}"
    {
        echo "package $p;"
        echo "public final class R {"
        for k in $kinds; do echo "    public static class $k extends com.belrolin.five.R.$k {}"; done
        echo "}"
    } > "$R/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.belrolin.five
PROPS
