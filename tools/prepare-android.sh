#!/usr/bin/env bash
# Build helper run by Maven (generate-sources): puts the AARs' classes where kotlinc, javac and the
# tests see them, makes R and the resource apk with aapt, and writes Robolectric's test config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

# The Kotlin Android extensions plugin, relocated for the plain compiler.
tools=$target/tools
if [ ! -f "$tools/kotlin-android-extensions-relocated.jar" ]; then
  java -cp "$tools/asm.jar:$tools/asm-commons.jar" "$base/tools/Relocate.java" \
    "$tools/kotlin-android-extensions.jar" "$tools/kotlin-android-extensions-relocated.jar"
fi

# Unpacks each AAR of target/aar/$1; its classes go into $2.
unpack() {
  for aar in "$target/aar/$1"/*.aar; do
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      resources+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
resources=()
packages=()
unpack main "$target/classes"
unpack test "$target/test-classes"
rm -f "$target"/test-classes/META-INF/*.kotlin_module

# aapt v1 knows no res/navigation: the graph goes under xml/ in a staged copy of res.
staged=$target/res
rm -rf "$staged" && cp -r "$base/src/main/res" "$staged"
if [ -d "$staged/navigation" ]; then
  mkdir -p "$staged/xml" && mv "$staged"/navigation/* "$staged/xml/" && rmdir "$staged/navigation"
  grep -rl '@navigation/' "$staged" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$staged" "${resources[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$staged
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.quavaria.minecraftearth.guide
PROPERTIES
