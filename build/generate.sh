#!/bin/bash
# Before the compile: puts the AARs' classes on the class path; runs Debian's aapt over src/main/res and each
# library's res/, writing R for the app and for each library package, and the resource apk that Robolectric loads;
# lays out the tree and the stand-ins of stubs/ for kotlinc (build/CompileIn.java compiles the Java files), less the
# files not in yet.
set -euo pipefail
framework=$1 t=$(realpath -m "$2") not_in=$(realpath "$3")
cd "$(dirname "$0")/.."
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
unpack() {
    for aar in "$1"/*.aar; do
        mkdir -p "${aar%.aar}" && (cd "${aar%.aar}" && jar xf "../$(basename "$aar")")
        for jar in "${aar%.aar}"/classes.jar "${aar%.aar}"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
        done
    done
}
if [ ! -f $t/classes/.aars ] || [ pom.xml -nt $t/classes/.aars ]; then unpack $t/aars $t/classes; unpack $t/test-aars $t/test-classes; touch $t/classes/.aars; fi
res=(-S src/main/res)
packages=()
for aar in $t/aars/*/; do
    # aapt reads ids declared as <item type="id">, not as <id>
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    for values in "$aar"/res/values/*.xml; do if [ -f "$values" ]; then sed -i 's/<id name=/<item type="id" name=/' "$values"; fi; done
    [ -f "$aar/AndroidManifest.xml" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    # androidx.cardview keeps the R of the first commit (src/main/java/androidx/cardview/R.java)
    [ -n "$package" ] && [ "$package" != androidx.cardview ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.apk

rm -rf $t/kotlin-in && cp -r src/main/java $t/kotlin-in
if [ -d stubs ]; then cp -r stubs/. $t/kotlin-in/; fi
sed -n '/^[^#].*\.kt$/p' "$not_in" | sed "s#^#$t/kotlin-in/#" | xargs -r rm -f
