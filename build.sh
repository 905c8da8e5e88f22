#!/usr/bin/env bash
# Builds Vigo and runs Maven with the arguments given (default: test).
# Maven puts no AAR on a class path, so the AARs are fetched and unpacked first (profile aars),
# Debian's aapt makes the resource table and every R class, and Maven then compiles and tests
# against the unpacked classes.jar files and the compiled R classes (system-scope dependencies).
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
mvn -q -B -Paars org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies \
    -DincludeTypes=aar -Dmdep.stripVersion=true -DoutputDirectory="$T/aar"

res=() packages=()
for f in "$T"/aar/*.aar; do
    d=${f%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done

# The first commit's R$ classes are the ones library code loads, so the table gives their names
# the ids they hold.
rm -rf "$T/pinned" "$T/gen" "$T/rclasses" && mkdir -p "$T/pinned/values" "$T/gen" "$T/rclasses"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for f in src/main/java/androidx/appcompat/R\$*.java src/main/java/com/google/android/material/R\$*.java; do
        type=$(basename "$f" .java); type=${type#R\$}
        sed -nE 's/^[[:space:]]*(public static final int )?([A-Za-z0-9_]+) *= *(0x[0-9a-fA-F]+|[0-9]+);.*/\2 \3/p' "$f" |
            while read -r name id; do printf '  <public type="%s" name="%s" id="0x%08x"/>\n' "$type" "$name" "$id"; done
    done
    echo '</resources>'
} > "$T/pinned/values/public.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$T/pinned" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" -F "$T/res.ap_" --extra-packages "$extra"
find "$T/gen" -name R.java > "$T/gen/sources.txt"
javac -nowarn -d "$T/rclasses" @"$T/gen/sources.txt"
jar cf "$T/aar/r.jar" -C "$T/rclasses" .

mkdir -p "$T/robolectric/com/android/tools"
cat > "$T/robolectric/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/res.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.meltaria.vigoapp
PROPS

mvn -B "${@:-test}"
