#!/usr/bin/env bash
# AAR classes into target/classes; app and AAR resources through aapt v1 into R.java and target/resources.ap_
set -euo pipefail
cd "$(dirname "$0")"
T=target FW=/usr/share/android-framework-res/framework-res.apk APP=com.evnelia
R=$T/generated-sources/r
rm -rf $T/aar $T/res $T/assets $T/rtxt $R
mkdir -p $T/aar $T/classes $T/assets $T/rtxt $R $T/test-classes/com/android/tools
cp -r src/main/res $T/res
# aapt v1 knows no res/navigation: graphs go to res/xml with a navigation alias
mkdir -p $T/res/xml
{ echo "<resources>"
  for f in $T/res/navigation/*.xml; do n=$(basename "$f" .xml); mv "$f" $T/res/xml/; echo "<item type=\"navigation\" name=\"$n\">@xml/$n</item>"; done
  echo "</resources>"; } > $T/res/values/navigation_aliases.xml
rmdir $T/res/navigation
S=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/assets/; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >> "$T/rtxt/$p"; fi
done
# AAPT2-only syntax that aapt v1 refuses
find $T/res $T/aar/*/res -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find $T/res $T/aar/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml -S $T/res "${S[@]}" -A $T/assets \
  -J $R -F $T/resources.ap_ --output-text-symbols $T
for f in $T/rtxt/*; do
  p=$(basename "$f"); mkdir -p "$R/${p//.//}"
  awk -v pkg="$p" 'FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; typ[k]=$1; next }
    { k=$2" "$3; if ((k in val) && !seen[k]++) body[$2]=body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in body) print "  public static final class " t " {\n" body[t] "  }"; print "}" }' \
    $T/R.txt "$f" > "$R/${p//.//}/R.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP
PROPS
