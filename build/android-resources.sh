#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, androidx.test's into
# target/test-classes) and runs aapt over the app's res and theirs: the R classes and the resource apk
# that Robolectric runs the app from.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=(-S src/main/res)
packages=com.seltarel.light2345:com.seltarel.light2345.shell:com.seltarel.light2345.baseservice
for aar in $t/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    if [ ! -f "$dir/.done" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        out=$t/classes
        case $name in monitor-*|espresso-*) out=$t/test-classes ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        # aapt v1 does not know <id name="…"/>
        if [ -d "$dir/res" ]; then
            grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' || true
        fi
        touch "$dir/.done"
    fi
    case $name in support-compat-*) continue ;; esac   # its classes only, not its res
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/light.ap_ \
    --extra-packages "$packages"
