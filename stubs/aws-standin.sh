#!/usr/bin/env bash
# Stand-in for the AWS services (Redshift GetClusterCredentials, STS AssumeRoleWithSAML, S3) and the
# SAML identity providers: starts stubs/aws-standin.py in the background on 127.0.0.1:$AWS_STANDIN_PORT
# (default 9555) and waits until it answers; a copy of every S3 object PUT is kept under
# $AWS_STANDIN_S3_AUDIT (default /tmp/aws-standin/s3). Needs the Redshift stand-in (redshift-standin.sh) and psql.
# Running it again leaves a stand-in that already answers alone.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
port=${AWS_STANDIN_PORT:-9555}
dir=${AWS_STANDIN_DIR:-/tmp/aws-standin}
export AWS_STANDIN_S3_AUDIT=${AWS_STANDIN_S3_AUDIT:-$dir/s3}
answers() { python3 - "$port" <<'PY'
import sys, urllib.request, urllib.error
try:
    urllib.request.urlopen("http://127.0.0.1:%s/adfs/ls/IdpInitiatedSignOn.aspx" % sys.argv[1], timeout=2)
except Exception:
    sys.exit(1)
PY
}
if ! answers; then
  mkdir -p "$dir"
  nohup python3 "$here/aws-standin.py" --port "$port" >"$dir/server.log" 2>&1 &
  echo $! > "$dir/pid"
  for _ in $(seq 50); do answers && break; sleep 0.2; done
  answers || { cat "$dir/server.log" >&2; exit 1; }
fi
echo "AWS stand-in on http://127.0.0.1:$port"
