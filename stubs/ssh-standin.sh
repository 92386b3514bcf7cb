#!/usr/bin/env bash
# Stand-in for the SSH server in front of a Redshift cluster (UseSSH=true): OpenSSH's sshd on
# 127.0.0.1:2222 with TCP forwarding, a host key of its own and a user `sshtest` (password
# `sshpass`, and the key $dir/client_key in PEM form in its authorized keys). The host key's
# SHA256 fingerprint is written to $dir/fingerprint. Needs the apt package openssh-server; run as
# root. Running it again leaves a running sshd as it is.
set -euo pipefail
dir=${SSH_STANDIN_DIR:-/tmp/ssh-standin}
port=${SSH_STANDIN_PORT:-2222}
user=${SSH_STANDIN_USER:-sshtest}
pass=${SSH_STANDIN_PASSWORD:-sshpass}

mkdir -p "$dir" /run/sshd
id -u "$user" >/dev/null 2>&1 || useradd -m -s /bin/sh "$user"
echo "$user:$pass" | chpasswd
[ -f "$dir/host_key" ] || ssh-keygen -q -t ed25519 -N '' -f "$dir/host_key"
[ -f "$dir/client_key" ] || ssh-keygen -q -t rsa -b 3072 -m PEM -N '' -f "$dir/client_key"
cp "$dir/client_key.pub" "$dir/authorized_keys"
chmod 644 "$dir/authorized_keys"
ssh-keygen -l -E sha256 -f "$dir/host_key.pub" | awk '{print $2}' > "$dir/fingerprint"
cat > "$dir/sshd_config" <<CONF
ListenAddress 127.0.0.1
Port $port
HostKey $dir/host_key
PidFile $dir/sshd.pid
AuthorizedKeysFile $dir/authorized_keys
StrictModes no
PasswordAuthentication yes
PubkeyAuthentication yes
KbdInteractiveAuthentication no
UsePAM no
AllowTcpForwarding yes
AllowUsers $user
CONF

if [ -f "$dir/sshd.pid" ] && kill -0 "$(cat "$dir/sshd.pid")" 2>/dev/null; then
  exit 0
fi
/usr/sbin/sshd -f "$dir/sshd_config" -E "$dir/sshd.log"
for _ in $(seq 50); do
  [ -f "$dir/sshd.pid" ] && exit 0
  sleep 0.1
done
echo "sshd did not start; see $dir/sshd.log" >&2
exit 1
