#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes) and makes every R class and target/resources.ap_ with one aapt run.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars out=target/generated-sources/r fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes "$out"
args=() pkgs=(com.valladex.module_base com.valladex.module_home com.valladex.module_store com.valladex.module_user)
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit code 11: the jar holds nothing but META-INF (support-v4 is such an umbrella)
    [[ -f $jar ]] && { unzip -q -o "$jar" -d target/classes -x 'META-INF/*' >/dev/null 2>&1 || (($? == 11)); }
  done
  [[ -d $dir/res ]] && args+=(-S "$dir/res")
  if [[ -s $dir/R.txt ]]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$fw" -J "$out" -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
