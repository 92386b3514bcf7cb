#!/usr/bin/env bash
# Stand-in for an Amazon Redshift cluster: Debian's PostgreSQL 15 (Redshift speaks its protocol),
# a private cluster on 127.0.0.1:5439 with SSL on, SCRAM login for `postgres`, MD5 login for
# `md5user`, time zone UTC, and the Redshift-only objects of redshift-standin.sql.
# Running it again starts the cluster if it is down and reloads the SQL file.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
dir=${REDSHIFT_STANDIN_DIR:-/tmp/redshift-standin}
port=${REDSHIFT_STANDIN_PORT:-5439}
pass=${REDSHIFT_STANDIN_PASSWORD:-redshift}
md5pass=${REDSHIFT_STANDIN_MD5_PASSWORD:-md5pass}
bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if [ ! -f "$dir/data/PG_VERSION" ]; then
  mkdir -p "$dir"
  [ "$(id -u)" = 0 ] && chown postgres: "$dir"
  printf '%s\n' "$pass" > "$dir/pwfile"
  as_pg "$bin/initdb" -D "$dir/data" -U postgres --pwfile="$dir/pwfile" -A scram-sha-256 \
    --encoding=UTF8 --locale=C.UTF-8 >/dev/null
  rm -f "$dir/pwfile"
  as_pg openssl req -new -x509 -days 3650 -nodes -subj "/CN=localhost" \
    -addext "subjectAltName=DNS:localhost,IP:127.0.0.1" \
    -keyout "$dir/data/server.key" -out "$dir/data/server.crt" 2>/dev/null
  chmod 600 "$dir/data/server.key"
  cat >> "$dir/data/postgresql.conf" <<CONF
listen_addresses = '127.0.0.1'
port = $port
unix_socket_directories = '$dir'
ssl = on
timezone = 'UTC'
log_timezone = 'UTC'
CONF
  cat > "$dir/data/pg_hba.conf" <<HBA
local all all scram-sha-256
host all md5user 127.0.0.1/32 md5
host all all 127.0.0.1/32 scram-sha-256
host all all ::1/128 scram-sha-256
HBA
fi
if ! as_pg "$bin/pg_ctl" -D "$dir/data" status >/dev/null 2>&1; then
  as_pg "$bin/pg_ctl" -D "$dir/data" -l "$dir/server.log" -w start >/dev/null
fi
export PGPASSWORD=$pass
psql_pg() { psql -h 127.0.0.1 -p "$port" -U postgres -v ON_ERROR_STOP=1 -q "$@"; }
psql_pg -d postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'dev'" | grep -q 1 \
  || psql_pg -d postgres -c "CREATE DATABASE dev"
psql_pg -d dev -v md5pass="$md5pass" -f "$here/redshift-standin.sql"
echo "Redshift stand-in on 127.0.0.1:$port (database dev; users postgres, md5user)"
