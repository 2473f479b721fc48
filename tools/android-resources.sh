#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AARs to target/aar (main) and target/aar-test (test only).
#   1. unzips every AAR into target/aar/<groupId>.<artifactId>/
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#      or target/test-classes (test AARs), so that javac and surefire see them
#   3. runs Debian's aapt on the app's res/ plus every AAR's res/, writing R.java for the app
#      and for every library R package into target/generated-sources/r, and the resource APK
#      that Robolectric loads into target/resources.ap_ (the Manifest classes aapt also writes are
#      removed: the app's com.norvira.vdf.Manifest is committed)
# Arguments: <target dir> <AndroidManifest.xml> <app res dir> <app assets dir> <framework-res.apk>
set -euo pipefail
target=$1 manifest=$2 appres=$3 appassets=$4 framework=$5

unpack() { # <dir with *.aar> <classes destination>
  local f d j
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

res=(-S "$appres") assets=() pkgs=()
[ -d "$appassets" ] && assets+=(-A "$appassets")
for d in "$target"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then assets+=(-A "$d/assets"); fi
  # a library whose R.txt is not empty uses an R class of its own package
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res[@]}" ${assets[@]+"${assets[@]}"} \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
# aapt writes a Manifest class for each package because of the app's <permission>; the app's own
# com.norvira.vdf.Manifest is committed, and the libraries' copies are not used
find "$gen" -name Manifest.java -delete
