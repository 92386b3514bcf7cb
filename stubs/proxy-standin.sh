#!/usr/bin/env bash
# Stand-in for the firewalls/proxies between a client and a Redshift cluster (FirewallType
# TUNNEL, SOCKS4, SOCKS5): tinyproxy as an HTTP CONNECT proxy on 127.0.0.1:8888 with Basic
# authentication, and Dante's danted as a SOCKS proxy on 127.0.0.1:1080 (SOCKS5 with
# username/password, SOCKS4 with a user id and no password). Both take the user `proxyuser`,
# password `proxypass` (danted checks the system account). Needs the apt packages tinyproxy and
# dante-server; run as root. Running it again leaves running proxies as they are.
set -euo pipefail
dir=${PROXY_STANDIN_DIR:-/tmp/proxy-standin}
http_port=${PROXY_STANDIN_HTTP_PORT:-8888}
socks_port=${PROXY_STANDIN_SOCKS_PORT:-1080}
user=${PROXY_STANDIN_USER:-proxyuser}
pass=${PROXY_STANDIN_PASSWORD:-proxypass}

mkdir -p "$dir"
chmod 777 "$dir"
id -u "$user" >/dev/null 2>&1 || useradd -M -s /usr/sbin/nologin "$user"
echo "$user:$pass" | chpasswd
running() { [ -f "$1" ] && kill -0 "$(cat "$1")" 2>/dev/null; }

cat > "$dir/tinyproxy.conf" <<CONF
User nobody
Group nogroup
Listen 127.0.0.1
Port $http_port
Timeout 600
LogFile "$dir/tinyproxy.log"
LogLevel Info
PidFile "$dir/tinyproxy.pid"
MaxClients 100
Allow 127.0.0.1
BasicAuth $user $pass
CONF

cat > "$dir/danted.conf" <<CONF
logoutput: $dir/danted.log
internal: 127.0.0.1 port = $socks_port
external: 127.0.0.1
socksmethod: username none
user.privileged: root
user.unprivileged: nobody
client pass {
  from: 127.0.0.0/8 to: 0.0.0.0/0
}
socks pass {
  from: 127.0.0.0/8 to: 0.0.0.0/0
  protocol: tcp
  command: connect
}
CONF

running "$dir/tinyproxy.pid" || tinyproxy -c "$dir/tinyproxy.conf"
running "$dir/danted.pid" || danted -D -f "$dir/danted.conf" -p "$dir/danted.pid"
for _ in $(seq 50); do
  if running "$dir/tinyproxy.pid" && running "$dir/danted.pid"; then
    exit 0
  fi
  sleep 0.1
done
echo "a proxy did not start; see $dir/tinyproxy.log and $dir/danted.log" >&2
exit 1
