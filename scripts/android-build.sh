#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the classes of the AARs that Maven copied into
# target/aar (app) and target/aar-test (test only), then builds the resources with aapt2:
# target/resources.ap_ for Robolectric and the R classes under target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/flat $T/generated-sources/r
mkdir -p $T/aar-x $T/flat $T/classes $T/test-classes $T/generated-sources/r
libs=()
packages=()
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    [ -d "$dir" ] && continue # the test copy of an app AAR
    unzip -qo "$aar" -d "$dir"
    out=$T/classes
    [[ $aar == $T/aar-test/* ]] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ $out = $T/classes ] && [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
        libs+=($T/flat/$name.zip)
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview's R is part of the sources, with its own numbers
        [ "$package" != androidx.cardview ] && packages+=("$package")
    fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${libs[@]}" -R $T/flat/app.zip \
    --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -o $T/resources.ap_
