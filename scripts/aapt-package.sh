#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs listed by maven-dependency-plugin, puts their classes
# into target/classes (test-only AARs: target/test-classes), links all res/ with aapt v1 into
# target/resources.ap_ and writes R.java for the app and for every AndroidX package that needs one.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/install-build-deps.sh
T=target; GEN=$T/generated-sources/r; APK=$T/resources.ap_
mkdir -p $T/aar $T/classes $T/test-classes
# AAR set changed since the last run (version bump)? Start over so that no stale library classes survive.
STAMP=$(cat $T/aar/main.list $T/aar/test.list 2>/dev/null || true)
if [ -f $T/aar/.stamp ] && [ "$STAMP" != "$(cat $T/aar/.stamp)" ]; then
  rm -rf $T/aar/*/ $T/classes $T/test-classes; mkdir -p $T/classes $T/test-classes
fi
printf '%s' "$STAMP" > $T/aar/.stamp

unpack() {  # $1: ':'-separated .aar paths, $2: where their classes go. Prints the unpacked dirs.
  [ -s "$1" ] || return 0
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do  # (the list has no final newline)
    [ -n "$aar" ] || continue
    dir=$T/aar/$(basename "$aar" .aar)                     # e.g. target/aar/core-1.5.0
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
      # aapt v1 does not know aapt2's <id name="x"/>: rewrite it to <item type="id" name="x"/>
      if [ -d "$dir/res" ]; then find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        's#<id name="([^"]+)"[[:space:]]*(/>|></id>)#<item type="id" name="\1"/>#g' {} +; fi
      touch "$dir/.done"
    fi
    echo "$dir"
  done
}
MAIN_AARS=$(unpack $T/aar/main.list $T/classes)
unpack $T/aar/test.list $T/test-classes > /dev/null

ARGS=(-S src/main/res); PKGS=()   # app res first: with aapt v1 the first -S defining a resource wins
if [ -d src/main/assets ]; then ARGS+=(-A src/main/assets); fi
for dir in $MAIN_AARS; do
  if [ -d "$dir/res" ]; then ARGS+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then ARGS+=(-A "$dir/assets"); fi
  # R.txt = every R symbol the library's code reads (its own + its deps'): it needs an R class
  if [ -s "$dir/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
done
rm -rf "$GEN" "$APK"; mkdir -p "$GEN"
CMD=(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${ARGS[@]}"
     -I /usr/share/android-framework-res/framework-res.apk
     --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN" -F "$APK")
echo "${CMD[*]}" > $T/aapt-command.txt
"${CMD[@]}"
