#!/usr/bin/env bash
# Runs inside `mvn` (generate-sources): links src/main/java and stubs/java into one source tree,
# less the first-commit files that are not built yet (tools/not-yet-built.txt, one path a line,
# relative to the project; that list only ever shrinks). A file named by $STAGE_EXCLUDE_EXTRA (same form)
# leaves more out, for one build only: a way to see javac's errors while some Kotlin files still fail.
# It also starts target/classes and target/test-classes afresh from the unpacked AAR classes, so that
# no class of a file taken out of the build lingers there.
set -euo pipefail
BASE=$1; OUT=$2; T=$(dirname "$OUT")
rm -rf "$T/classes" "$T/test-classes"
cp -al "$T/aar-classes" "$T/classes"; cp -al "$T/aar-test-classes" "$T/test-classes"
rm -rf "$OUT"; mkdir -p "$OUT"
cp -al "$BASE/src/main/java/." "$OUT/"
[ -d "$BASE/stubs/java" ] && cp -al "$BASE/stubs/java/." "$OUT/"
n=0
while IFS= read -r f; do
  case "$f" in ""|\#*) continue;; esac
  rm -f "$OUT/${f#src/main/java/}"; n=$((n+1))
done < <(cat "$BASE/tools/not-yet-built.txt" ${STAGE_EXCLUDE_EXTRA:+"$STAGE_EXCLUDE_EXTRA"})
echo "stage-sources: $(find "$OUT" -type f | wc -l) files, $n not yet built"
