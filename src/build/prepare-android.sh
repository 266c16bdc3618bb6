#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks each AAR that Maven copied to target/aars/{main,test}: its classes (classes.jar and
#     libs/*.jar) go into target/classes, or target/test-aar-classes for test-only AARs;
#  2. rewrites the Kotlin android-extensions compiler plugin with jarjar so that kotlin-maven-plugin
#     can load it;
#  3. makes R (the app's and each AAR's package) and the resource APK with Debian's aapt.
set -euo pipefail
base=$1
target=$2
classes=$target/classes
unpacked=$target/aar-unpacked
mkdir -p "$classes" "$target/test-aar-classes" "$unpacked"

res_args=()
packages=()
main_aars=" "
for aar in "$target"/aars/main/*.aar; do
  main_aars+="$(basename "$aar") "
done
for scope in main test; do
  out=$classes
  [ "$scope" = test ] && out=$target/test-aar-classes
  for aar in "$target"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ "$scope" = test ] && [[ "$main_aars" == *" $name.aar "* ]]; then continue; fi
    dir=$unpacked/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

kae=$target/kae
if [ ! -e "$kae/kotlin-android-extensions-rewritten.jar" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$kae/rules.txt"
  java -jar /usr/share/java/jarjar.jar process "$kae/rules.txt" \
    "$kae/kotlin-android-extensions.jar" "$kae/kotlin-android-extensions-rewritten.jar"
fi

# R classes for libraries that are not served: Matisse (the app uses only its id `image`) and the
# flyco RoundView replacement in stubs/ (its views read their attributes from stubs/res).
packages+=(com.zhihu.matisse com.flyco.roundview)
extra=$(IFS=:; echo "${packages[*]}")
stub_res=()
[ -d "$base/stubs/res" ] && stub_res=(-S "$base/stubs/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${stub_res[@]}" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/supercard.ap_"
