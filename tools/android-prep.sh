#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself. Called by the parent pom (maven-scripting-plugin,
# phase validate of the parent, which the reactor builds before app, so BEFORE Maven resolves any
# dependency of app):
#   1. installs Debian's aapt + android-framework-res (and unzip) when missing;
#   2. collects the dependency graph (mvn dependency:tree = POMs only, no jar download);
#   3. for every reference to an AAR that a Gradle-made POM names as a plain jar, writes an
#      empty stand-in jar into target/android/stub-repo (a repository declared in the pom),
#      so Maven's own resolution succeeds;
#   4. picks ONE version per AAR (the one declared in the pom, else the highest seen),
#      downloads the AARs, runs Google's Jetifier over the non-androidx ones, merges their classes.jar and libs/*.jar into
#      target/android/aar-classes.jar (test-only AARs: aar-test-classes.jar), which the app pom
#      puts on the class path as system-scope dependencies;
#   5. runs aapt over src/main/res + every AAR's res/ -> R.java (app + library packages),
#      resources.ap_, and writes Robolectric's com/android/tools/test_config.properties;
#   6. copies src/main/java, less the files named in left-out.txt, to target/src-build, the
#      source root that the app module compiles.
# Usage: android-prep.sh BASEDIR LOCAL_REPO APP_PACKAGE   (BASEDIR = the app module; the project
# root, with src/main, stubs/ and left-out.txt, is its parent)
set -euo pipefail
BASE=${1:?basedir}; REPO=${2:?local repo}; PKG=${3:?app package}
cd "$BASE"
ROOT=$(cd .. && pwd)

# ---- 6. the sources that compile: src/main/java less left-out.txt ----------------------------
rm -rf target/src-build; mkdir -p target/src-build
(cd "$ROOT/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' \
  | grep -vxF -f <(sed -e 's/[[:space:]]*$//' -e '/^$/d' "$ROOT/left-out.txt"; echo /dev/null) \
  | sed 's#^src/main/java/##' | tar -cf - -T - | tar -xf - -C "$BASE/target/src-build")
T=target/android; GEN=target/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
log() { [ -n "${ANDROID_PREP_VERBOSE:-}" ] && echo "[android-prep] $*" >&2 || true; }

# ---- 1. tools ---------------------------------------------------------------------------------
if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || ! command -v unzip >/dev/null; then
  echo "[android-prep] installing aapt android-framework-res unzip with apt-get" >&2
  export DEBIAN_FRONTEND=noninteractive
  SUDO=""; [ "$(id -u)" = 0 ] || SUDO="sudo"
  $SUDO apt-get update -q >/dev/null
  $SUDO apt-get install -y -q aapt android-framework-res unzip >/dev/null
fi

# aapt (v1) rejects some things that aapt2 (Gradle) accepts; rewrite them in our copies of res/:
#   <id name="x"/> in values           -> <item type="id" name="x"/>
#   <attr name="android:x" format=".."> inside declare-styleable -> no format (already defined)
#   @id/x used before its @+id/x        -> @+id/x (aapt1 resolves ids in file order)
aapt1_fixups() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
}

mkdir -p "$T" "$GEN" target/test-classes
STAMP="$T/deps.sha"
SUM=$(cat pom.xml "$0" | sha256sum | cut -c1-64)

if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$SUM" ] || [ ! -f "$T/aars.txt" ]; then
  rm -rf "$T/stub-repo" "$T/aars" "$T/fetch" "$T/jetified"
  # ---- 2. collect the graph (no artifact download, only POMs) ----------------------------------
  mvn -q -B -f pom.xml dependency:tree -DoutputFile="$BASE/$T/tree.txt" -DoutputType=text >"$T/tree.log" 2>&1 \
    || { cat "$T/tree.log" >&2; exit 1; }
  # node lines -> "g a type v scope depth" (skip classifier nodes, root line); depth 1 = declared in the pom
  sed -e '1d' "$T/tree.txt" | awk '{ d = 0; while (substr($0, d*3+1, 3) ~ /^(\|  |   |\+- |\\- )$/) d++;
        line = substr($0, d*3+1); sub(/ .*$/, "", line); n = split(line, f, ":");
        if (n == 5) print f[1], f[2], f[3], f[4], f[5], d }' > "$T/nodes.txt"

  # ---- 3./4. decide which nodes are AARs, one version per AAR ---------------------------------
  : > "$T/aar-nodes.txt"
  while read -r g a type v scope depth; do
    pom="$REPO/${g//.//}/$a/$v/$a-$v.pom"
    if [ "$type" = aar ]; then echo "$g $a $type $v $scope $depth" >> "$T/aar-nodes.txt"
    elif [ "$type" = jar ]; then
      if [ -f "$pom" ] && grep -q '<packaging>aar</packaging>' "$pom"; then
        echo "$g $a $type $v $scope $depth" >> "$T/aar-nodes.txt"
      elif [ ! -f "$pom" ] && grep -q "^$g $a aar " "$T/nodes.txt"; then
        echo "$g $a $type $v $scope $depth" >> "$T/aar-nodes.txt"     # POM not served, but g:a is an AAR
      fi
    fi
  done < "$T/nodes.txt"

  # stand-in jars for jar-typed references to AARs (Maven then resolves them; they are empty)
  mkdir -p "$T/empty"
  jar cf "$T/empty.jar" -C "$T/empty" . 2>/dev/null || (cd "$T/empty" && zip -q -r ../empty.jar . )
  awk '$3=="jar"' "$T/aar-nodes.txt" | while read -r g a type v scope depth; do
    d="$T/stub-repo/${g//.//}/$a/$v"; mkdir -p "$d"; cp "$T/empty.jar" "$d/$a-$v.jar"
  done

  # one version + main/test per g:a, in tree order (dependents before dependencies)
  : > "$T/aars.txt"
  for ga in $(awk '{print $1":"$2}' "$T/aar-nodes.txt" | awk '!seen[$0]++'); do
    g=${ga%%:*}; a=${ga#*:}
    # declared in the pom (depth 1) = pinned; otherwise the highest version seen (as Gradle does)
    v=$(awk -v g="$g" -v a="$a" '$1==g && $2==a && $6==1 {print $4; exit}' "$T/aar-nodes.txt")
    [ -n "$v" ] || v=$(awk -v g="$g" -v a="$a" '$1==g && $2==a {print $4}' "$T/aar-nodes.txt" | sort -V | tail -1)
    if awk -v g="$g" -v a="$a" '$1==g && $2==a && $5!="test" {f=1} END {exit !f}' "$T/aar-nodes.txt"
    then where=main; else where=test; fi
    echo "$g $a $v $where" >> "$T/aars.txt"
  done

  # one nested Maven run: download the AARs not yet in the local repository, and give the
  # class path of Google's Jetifier (com.android.tools.build.jetifier:jetifier-processor)
  items=""
  while read -r g a v where; do
    [ -f "$REPO/${g//.//}/$a/$v/$a-$v.aar" ] && continue
    items="$items<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type></artifactItem>"
  done < "$T/aars.txt"
  mkdir -p "$T/fetch"
  cat > "$T/fetch/pom.xml" <<EOF
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local</groupId><artifactId>aar-fetch</artifactId><version>1</version><packaging>pom</packaging>
<dependencies><dependency><groupId>com.android.tools.build.jetifier</groupId>
<artifactId>jetifier-processor</artifactId><version>1.0.0-beta10</version></dependency></dependencies>
<build><plugins><plugin><groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId>
<version>3.6.1</version><configuration><outputDirectory>\${project.build.directory}/aar</outputDirectory>
<artifactItems>$items</artifactItems></configuration></plugin></plugins></build></project>
EOF
  goals="dependency:build-classpath"; [ -n "$items" ] && goals="dependency:copy $goals"
  mvn -q -B -f "$T/fetch/pom.xml" $goals -Dmdep.outputFile="$BASE/$T/jetifier.cp" >"$T/fetch.log" 2>&1 \
    || { cat "$T/fetch.log" >&2; exit 1; }

  # Jetifier over every AAR outside androidx / material (as android.enableJetifier=true does)
  jargs=()
  while read -r g a v where; do
    case "$g" in androidx.*|com.google.android.material) continue;; esac
    jargs+=("$REPO/${g//.//}/$a/$v/$a-$v.aar" "$BASE/$T/jetified/$g/$a-$v.aar")
  done < "$T/aars.txt"
  if [ ${#jargs[@]} -gt 0 ]; then
    java -cp "$(cat "$T/jetifier.cp")" "$(dirname "$0")/Jetify.java" "${jargs[@]}" >"$T/jetify.log" 2>&1 \
      || { cat "$T/jetify.log" >&2; exit 1; }
  fi

  # unpack every AAR; merge its classes.jar + libs/*.jar into aar-classes.jar (main) or
  # aar-test-classes.jar (test-only AARs); the app pom has both as system-scope dependencies
  rm -rf "$T/classes-main" "$T/classes-test"; mkdir -p "$T/classes-main" "$T/classes-test"
  while read -r g a v where; do
    aar="$REPO/${g//.//}/$a/$v/$a-$v.aar"; d="$T/aars/$g/$a"
    [ -f "$T/jetified/$g/$a-$v.aar" ] && aar="$T/jetified/$g/$a-$v.aar"
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    out="$T/classes-$where"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    [ -d "$d/res" ] && aapt1_fixups "$d/res"
    log "AAR $g:$a:$v -> $where"
  done < "$T/aars.txt"
  for w in main test; do
    c="$T/classes-$w"
    rm -rf "$c"/META-INF/*.SF "$c"/META-INF/*.RSA "$c"/META-INF/*.DSA "$c"/META-INF/MANIFEST.MF "$c"/module-info.class "$c"/META-INF/versions
    n=aar-classes.jar; [ $w = test ] && n=aar-test-classes.jar
    rm -f "$T/$n"; jar cf "$T/$n" -C "$c" .
  done
  echo "$SUM" > "$STAMP"
fi

# ---- 5. resources: aapt over app res + all main AAR res ----------------------------------------
rm -rf "$T/res-app"; cp -r "$ROOT/src/main/res" "$T/res-app"
[ -d "$ROOT/stubs/res" ] && cp -rn "$ROOT/stubs/res/." "$T/res-app/"; aapt1_fixups "$T/res-app"
RES_ARGS=(-S "$T/res-app"); PKGS=()
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d "$ROOT/src/main/assets" ] && cp -r "$ROOT/src/main/assets/." "$T/assets/"
while read -r g a v where; do
  [ "$where" = main ] || continue
  d="$T/aars/$g/$a"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$T/assets/" || true
done < "$T/aars.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | awk '!s[$0]++' | paste -sd: -)
cp "$ROOT/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$T/AndroidManifest.xml" -I "$FW" "${RES_ARGS[@]}" -A "$T/assets" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$T/resources.ap_" \
  --output-text-symbols "$T" >"$T/aapt.log" 2>&1 \
  || { cat "$T/aapt.log" >&2; echo "[android-prep] aapt failed" >&2; exit 1; }

# ---- Robolectric build-system API -------------------------------------------------------------
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$BASE/$T/AndroidManifest.xml
android_merged_assets=$BASE/$T/assets
android_resource_apk=$BASE/$T/resources.ap_
android_custom_package=$PKG
EOF
log "done: $(wc -l < "$T/aars.txt") AARs, extra packages: $EXTRA"
