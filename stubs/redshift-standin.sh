#!/usr/bin/env bash
# Stand-in for an Amazon Redshift cluster: Debian's PostgreSQL 15 (Redshift speaks its protocol),
# a private cluster on 127.0.0.1:5439 with SSL on, SCRAM login for `postgres`, MD5 login for
# `md5user`, time zone UTC, and the Redshift-only objects of redshift-standin.sql.
# A CA of its own ($dir/ca.crt) signs the server's certificate and the client certificate of
# `certuser`, who logs in only over SSL with it (pg_hba: cert clientcert=verify-full). For the
# tests: $dir/ca.crt, $dir/server.crt (a copy), $dir/certuser.pem (PEM key + certificate) and
# $dir/certuser.pfx (PKCS12, password certpass, or $REDSHIFT_STANDIN_CERT_PASSWORD).
# Running it again starts the cluster if it is down and reloads the SQL file; a cluster made
# before the certificates existed gets them (and a reload).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
dir=${REDSHIFT_STANDIN_DIR:-/tmp/redshift-standin}
port=${REDSHIFT_STANDIN_PORT:-5439}
pass=${REDSHIFT_STANDIN_PASSWORD:-redshift}
md5pass=${REDSHIFT_STANDIN_MD5_PASSWORD:-md5pass}
certpass=${REDSHIFT_STANDIN_CERT_PASSWORD:-certpass}
bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if [ ! -f "$dir/data/PG_VERSION" ]; then
  mkdir -p "$dir"
  [ "$(id -u)" = 0 ] && chown postgres: "$dir"
  printf '%s\n' "$pass" > "$dir/pwfile"
  as_pg "$bin/initdb" -D "$dir/data" -U postgres --pwfile="$dir/pwfile" -A scram-sha-256 \
    --encoding=UTF8 --locale=C.UTF-8 >/dev/null
  rm -f "$dir/pwfile"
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
if [ ! -f "$dir/certuser.pfx" ]; then
  # CA, server certificate (localhost, 127.0.0.1) and client certificate (CN=certuser).
  ssl() { as_pg openssl "$@" 2>/dev/null; }
  ssl req -new -x509 -days 3650 -nodes -subj "/CN=Redshift stand-in CA" \
    -keyout "$dir/ca.key" -out "$dir/ca.crt"
  printf 'subjectAltName=DNS:localhost,IP:127.0.0.1\n' > "$dir/server.ext"
  ssl req -new -nodes -subj "/CN=localhost" -keyout "$dir/data/server.key" -out "$dir/server.csr"
  ssl x509 -req -days 3650 -in "$dir/server.csr" -CA "$dir/ca.crt" -CAkey "$dir/ca.key" \
    -set_serial 2 -extfile "$dir/server.ext" -out "$dir/data/server.crt"
  ssl req -new -nodes -subj "/CN=certuser" -keyout "$dir/certuser.key" -out "$dir/certuser.csr"
  ssl x509 -req -days 3650 -in "$dir/certuser.csr" -CA "$dir/ca.crt" -CAkey "$dir/ca.key" \
    -set_serial 3 -out "$dir/certuser.crt"
  cat "$dir/certuser.key" "$dir/certuser.crt" > "$dir/certuser.pem"
  ssl pkcs12 -export -inkey "$dir/certuser.key" -in "$dir/certuser.crt" -name certuser \
    -passout "pass:$certpass" -out "$dir/certuser.pfx"
  rm -f "$dir/server.csr" "$dir/server.ext" "$dir/certuser.csr"
  chmod 600 "$dir/ca.key" "$dir/data/server.key" "$dir/certuser.key" "$dir/certuser.pem"
fi
cp "$dir/data/server.crt" "$dir/server.crt"
grep -q '^ssl_ca_file' "$dir/data/postgresql.conf" \
  || echo "ssl_ca_file = '$dir/ca.crt'" >> "$dir/data/postgresql.conf"
grep -q ' certuser ' "$dir/data/pg_hba.conf" \
  || sed -i '/^local /a hostssl all certuser 127.0.0.1/32 cert clientcert=verify-full' "$dir/data/pg_hba.conf"
if ! as_pg "$bin/pg_ctl" -D "$dir/data" status >/dev/null 2>&1; then
  as_pg "$bin/pg_ctl" -D "$dir/data" -l "$dir/server.log" -w start >/dev/null
else
  as_pg "$bin/pg_ctl" -D "$dir/data" reload >/dev/null
fi
export PGPASSWORD=$pass
psql_pg() { psql -h 127.0.0.1 -p "$port" -U postgres -v ON_ERROR_STOP=1 -q "$@"; }
psql_pg -d postgres -tAc "SELECT 1 FROM pg_database WHERE datname = 'dev'" | grep -q 1 \
  || psql_pg -d postgres -c "CREATE DATABASE dev"
psql_pg -d dev -v md5pass="$md5pass" -f "$here/redshift-standin.sql"
echo "Redshift stand-in on 127.0.0.1:$port (database dev; users postgres, md5user, certuser)"
