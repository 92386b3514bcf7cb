#!/usr/bin/env python3
# Stand-in for the AWS services and identity providers the driver's IAM, SSO and S3 staging code
# talks to: the Redshift API (GetClusterCredentials), STS (AssumeRoleWithSAML), S3 (PUT/GET/DELETE
# of objects, path style) and the login of three SAML identity providers (an ADFS-like and a
# PingFederate-like login form, an AzureAD-like token endpoint). One HTTP server on 127.0.0.1; the
# driver reaches it through Other="AWSEndpoint=http://127.0.0.1:PORT" and SSOLoginURL.
#
# Nothing is canned: SigV4 signatures are checked against the keys of the stand-in's IAM users
# (and of the temporary keys its STS issued), IdP passwords against its user list, SAML assertions
# against those its IdPs issued. GetClusterCredentials creates or updates a real login role with a
# fresh random password on the Redshift stand-in (PostgreSQL on 127.0.0.1:5439, via psql as
# postgres), so the login that follows is a real one.
#
# usage: python3 stubs/aws-standin.py [--port 9555]
# environment (defaults in brackets):
#   AWS_STANDIN_KEYS       IAM users' keys "ACCESSKEY:SECRET,..."  [AKIASTANDINTEST0001:standin/secret/0001]
#   AWS_STANDIN_IDP_USERS  IdP users "user:password,..."           [alice:alice-idp-pass]
#   AWS_STANDIN_CLIENT_ID  the AzureAD application (client) id     [standin-client-id]
#   AWS_STANDIN_ACCOUNT    the AWS account id in the role ARNs    [123456789012]
#   AWS_STANDIN_S3_AUDIT   directory receiving a copy of every object PUT (kept after DELETE) [none]
#   REDSHIFT_STANDIN_PORT / REDSHIFT_STANDIN_PASSWORD / REDSHIFT_STANDIN_DATABASE  [5439 / redshift / dev]
import argparse
import base64
import datetime
import hashlib
import hmac
import html
import json
import os
import re
import secrets
import subprocess
import threading
import urllib.parse
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ACCOUNT = os.environ.get("AWS_STANDIN_ACCOUNT", "123456789012")
ROLE_ARN = "arn:aws:iam::%s:role/RedshiftLogin" % ACCOUNT
PROVIDER_ARN = "arn:aws:iam::%s:saml-provider/StandInIdP" % ACCOUNT
CLIENT_ID = os.environ.get("AWS_STANDIN_CLIENT_ID", "standin-client-id")
PG_PORT = os.environ.get("REDSHIFT_STANDIN_PORT", "5439")
PG_PASSWORD = os.environ.get("REDSHIFT_STANDIN_PASSWORD", "redshift")
PG_DATABASE = os.environ.get("REDSHIFT_STANDIN_DATABASE", "dev")
S3_AUDIT = os.environ.get("AWS_STANDIN_S3_AUDIT")


def pairs(text):
    out = {}
    for item in text.split(","):
        if ":" in item:
            k, v = item.split(":", 1)
            out[k.strip()] = v.strip()
    return out


LOCK = threading.Lock()
# access key -> (secret, session token or None, expiry or None)
KEYS = {k: (v, None, None) for k, v in
        pairs(os.environ.get("AWS_STANDIN_KEYS", "AKIASTANDINTEST0001:standin/secret/0001")).items()}
IDP_USERS = pairs(os.environ.get("AWS_STANDIN_IDP_USERS", "alice:alice-idp-pass"))
ASSERTIONS = {}  # sha256 of an issued assertion -> (user, expiry)
OBJECTS = {}  # "bucket/key" -> bytes


def now():
    return datetime.datetime.now(datetime.timezone.utc)


def iso(t):
    return t.strftime("%Y-%m-%dT%H:%M:%SZ")


class AwsError(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code, self.message = status, code, message


# ---- SigV4 ----------------------------------------------------------------------------------

AUTH_RE = re.compile(r"AWS4-HMAC-SHA256\s+Credential=([^,]+),\s*SignedHeaders=([^,]+),\s*Signature=([0-9a-f]+)")


def check_signature(method, raw_path, headers, body, service, payload_hash=None):
    """Returns the access key of a valid SigV4 signature, else raises AwsError."""
    auth = headers.get("Authorization", "")
    m = AUTH_RE.fullmatch(auth.strip())
    if not m:
        raise AwsError(403, "MissingAuthenticationToken", "Request is missing a valid SigV4 Authorization header.")
    credential, signed_headers, signature = m.groups()
    parts = credential.split("/")
    if len(parts) != 5 or parts[3] != service or parts[4] != "aws4_request":
        raise AwsError(403, "IncompleteSignature", "Bad credential scope %s for service %s." % (credential, service))
    access_key, date, region = parts[0], parts[1], parts[2]
    with LOCK:
        entry = KEYS.get(access_key)
    if entry is None:
        raise AwsError(403, "InvalidClientTokenId", "The security token included in the request is invalid.")
    secret, token, expiry = entry
    if token is not None:
        if headers.get("X-Amz-Security-Token") != token:
            raise AwsError(403, "InvalidClientTokenId", "The session token does not match the access key.")
        if expiry < now():
            raise AwsError(403, "ExpiredToken", "The security token included in the request is expired.")
    stamp = headers.get("X-Amz-Date", "")
    try:
        t = datetime.datetime.strptime(stamp, "%Y%m%dT%H%M%SZ").replace(tzinfo=datetime.timezone.utc)
    except ValueError:
        raise AwsError(403, "IncompleteSignature", "Missing or bad X-Amz-Date.")
    if abs((now() - t).total_seconds()) > 900 or stamp[:8] != date:
        raise AwsError(403, "SignatureDoesNotMatch", "Signature expired or date out of scope.")
    path, _, query = raw_path.partition("?")
    canon_query = "&".join(q if "=" in q else q + "=" for q in query.split("&")) if query else ""
    names = signed_headers.split(";")
    if "host" not in names:
        raise AwsError(403, "SignatureDoesNotMatch", "The host header must be signed.")
    canon_headers = "".join("%s:%s\n" % (n, (headers.get(n) or "").strip()) for n in names)
    body_hash = hashlib.sha256(body).hexdigest()
    if payload_hash is None:
        payload_hash = body_hash
    elif payload_hash != "UNSIGNED-PAYLOAD" and payload_hash != body_hash:
        raise AwsError(400, "XAmzContentSHA256Mismatch", "The provided x-amz-content-sha256 does not match the body.")
    canon = "\n".join([method, path, canon_query, canon_headers, signed_headers, payload_hash])
    scope = "%s/%s/%s/aws4_request" % (date, region, service)
    to_sign = "\n".join(["AWS4-HMAC-SHA256", stamp, scope, hashlib.sha256(canon.encode()).hexdigest()])
    key = ("AWS4" + secret).encode()
    for part in (date, region, service, "aws4_request"):
        key = hmac.new(key, part.encode(), hashlib.sha256).digest()
    expected = hmac.new(key, to_sign.encode(), hashlib.sha256).hexdigest()
    if not hmac.compare_digest(expected, signature):
        raise AwsError(403, "SignatureDoesNotMatch",
                       "The request signature we calculated does not match the signature you provided.")
    return access_key


# ---- Redshift stand-in users ------------------------------------------------------------------

def psql(script, variables):
    cmd = ["psql", "-h", "127.0.0.1", "-p", PG_PORT, "-U", "postgres", "-d", PG_DATABASE,
           "-v", "ON_ERROR_STOP=1", "-qtA"]
    for k, v in variables.items():
        cmd += ["-v", "%s=%s" % (k, v)]
    env = dict(os.environ, PGPASSWORD=PG_PASSWORD)
    r = subprocess.run(cmd, input=script, capture_output=True, text=True, env=env, timeout=30)
    if r.returncode != 0:
        raise AwsError(400, "InvalidParameterValue", "Redshift stand-in: " + r.stderr.strip())
    return r.stdout.strip()


def cluster_credentials(form):
    db_user = form.get("DbUser", "")
    cluster = form.get("ClusterIdentifier", "")
    if not db_user or not cluster:
        raise AwsError(400, "MissingParameter", "DbUser and ClusterIdentifier are required.")
    duration = int(form.get("DurationSeconds", "900"))
    if not 900 <= duration <= 3600:
        raise AwsError(400, "InvalidParameterValue", "DurationSeconds must be between 900 and 3600.")
    auto_create = form.get("AutoCreate", "false").lower() == "true"
    groups = [v for k, v in sorted(form.items()) if k.startswith("DbGroups.member.")]
    name = "IAM:" + db_user
    password = secrets.token_urlsafe(24)
    expiry = now() + datetime.timedelta(seconds=duration)
    exists = psql("SELECT count(*) FROM pg_roles WHERE rolname = :'u';\n", {"u": name}) == "1"
    if not exists and not auto_create:
        raise AwsError(400, "InvalidParameterValue", "Database user %s does not exist and AutoCreate is false." % name)
    for g in groups:
        if psql("SELECT count(*) FROM pg_roles WHERE rolname = :'g' AND NOT rolcanlogin;\n", {"g": g}) != "1":
            raise AwsError(400, "InvalidParameterValue", "Database group %s does not exist." % g)
    script = ("CREATE ROLE :\"u\" LOGIN;\n" if not exists else "") + \
        "ALTER ROLE :\"u\" LOGIN PASSWORD :'p' VALID UNTIL :'t';\n" + \
        "".join("GRANT :\"g%d\" TO :\"u\";\n" % i for i in range(len(groups)))
    variables = {"u": name, "p": password, "t": iso(expiry)}
    variables.update({"g%d" % i: g for i, g in enumerate(groups)})
    psql(script, variables)
    return ("<GetClusterCredentialsResponse xmlns=\"http://redshift.amazonaws.com/doc/2012-12-01/\">"
            "<GetClusterCredentialsResult><DbUser>%s</DbUser><DbPassword>%s</DbPassword>"
            "<Expiration>%s</Expiration></GetClusterCredentialsResult>"
            "<ResponseMetadata><RequestId>%s</RequestId></ResponseMetadata></GetClusterCredentialsResponse>"
            % (html.escape(name), html.escape(password), iso(expiry), uuid.uuid4()))


# ---- identity providers and STS -------------------------------------------------------------

def issue_assertion(user, issuer):
    t = now()
    assertion = (
        "<saml:Assertion xmlns:saml=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"_%s\" Version=\"2.0\" "
        "IssueInstant=\"%s\"><saml:Issuer>%s</saml:Issuer><saml:Subject><saml:NameID>%s</saml:NameID>"
        "</saml:Subject><saml:Conditions NotBefore=\"%s\" NotOnOrAfter=\"%s\"/><saml:AttributeStatement>"
        "<saml:Attribute Name=\"https://aws.amazon.com/SAML/Attributes/RoleSessionName\">"
        "<saml:AttributeValue>%s</saml:AttributeValue></saml:Attribute>"
        "<saml:Attribute Name=\"https://aws.amazon.com/SAML/Attributes/Role\">"
        "<saml:AttributeValue>%s,%s</saml:AttributeValue></saml:Attribute>"
        "</saml:AttributeStatement></saml:Assertion>"
        % (uuid.uuid4().hex, iso(t), html.escape(issuer), html.escape(user), iso(t),
           iso(t + datetime.timedelta(minutes=5)), html.escape(user), ROLE_ARN, PROVIDER_ARN))
    with LOCK:
        ASSERTIONS[hashlib.sha256(assertion.encode()).hexdigest()] = (user, t + datetime.timedelta(minutes=5))
    return assertion


def saml_response(assertion):
    doc = ("<samlp:Response xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\"><samlp:Status>"
           "<samlp:StatusCode Value=\"urn:oasis:names:tc:SAML:2.0:status:Success\"/></samlp:Status>%s"
           "</samlp:Response>" % assertion)
    return base64.b64encode(doc.encode()).decode()


def assume_role_with_saml(form):
    try:
        doc = base64.b64decode(form.get("SAMLAssertion", ""), validate=True).decode()
    except Exception:
        raise AwsError(400, "InvalidIdentityToken", "SAMLAssertion is not base64.")
    m = re.search(r"<saml:Assertion\b.*?</saml:Assertion>", doc, re.S)
    if not m:
        raise AwsError(400, "InvalidIdentityToken", "No assertion in the SAML response.")
    with LOCK:
        issued = ASSERTIONS.get(hashlib.sha256(m.group(0).encode()).hexdigest())
    if issued is None:
        raise AwsError(400, "InvalidIdentityToken", "The SAML assertion was not issued by a trusted identity provider.")
    user, expiry = issued
    if expiry < now():
        raise AwsError(400, "ExpiredTokenException", "The SAML assertion has expired.")
    if form.get("RoleArn") != ROLE_ARN or form.get("PrincipalArn") != PROVIDER_ARN:
        raise AwsError(403, "AccessDenied", "The assertion does not grant role %s with provider %s."
                       % (form.get("RoleArn"), form.get("PrincipalArn")))
    access, secret, token = "ASIA" + secrets.token_hex(8).upper(), secrets.token_urlsafe(30), secrets.token_urlsafe(48)
    until = now() + datetime.timedelta(hours=1)
    with LOCK:
        KEYS[access] = (secret, token, until)
    return ("<AssumeRoleWithSAMLResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\">"
            "<AssumeRoleWithSAMLResult><Credentials><AccessKeyId>%s</AccessKeyId>"
            "<SecretAccessKey>%s</SecretAccessKey><SessionToken>%s</SessionToken><Expiration>%s</Expiration>"
            "</Credentials><Subject>%s</Subject><AssumedRoleUser><Arn>%s/%s</Arn></AssumedRoleUser>"
            "</AssumeRoleWithSAMLResult></AssumeRoleWithSAMLResponse>"
            % (access, html.escape(secret), html.escape(token), iso(until), html.escape(user),
               ROLE_ARN.replace(":role/", ":assumed-role/"), html.escape(user)))


def login_page(action, user_field, pass_field, extra, message=""):
    hidden = "".join("<input type=\"hidden\" name=\"%s\" value=\"%s\"/>" % (k, html.escape(v)) for k, v in extra)
    return ("<html><body>%s<form method=\"post\" action=\"%s\">"
            "<input type=\"text\" name=\"%s\" value=\"\"/><input type=\"password\" name=\"%s\"/>%s"
            "<input type=\"submit\" value=\"Sign in\"/></form></body></html>"
            % (("<p class=\"error\">%s</p>" % html.escape(message)) if message else "",
               html.escape(action), user_field, pass_field, hidden))


def posted_saml(assertion):
    return ("<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\"/saml/acs\">"
            "<input type=\"hidden\" name=\"SAMLResponse\" value=\"%s\"/><noscript><input type=\"submit\"/></noscript>"
            "</form></body></html>" % saml_response(assertion))


# ---- HTTP ---------------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)

    def reply(self, status, body, ctype="text/xml"):
        data = body if isinstance(body, bytes) else body.encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        n = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(n) if n else b""

    def error(self, e, s3=False):
        if s3:
            xml = "<Error><Code>%s</Code><Message>%s</Message></Error>" % (e.code, html.escape(e.message))
        else:
            xml = ("<ErrorResponse><Error><Type>Sender</Type><Code>%s</Code><Message>%s</Message></Error>"
                   "<RequestId>%s</RequestId></ErrorResponse>" % (e.code, html.escape(e.message), uuid.uuid4()))
        self.reply(e.status, xml)

    def is_s3(self):
        p = urllib.parse.urlsplit(self.path).path
        return not (p in ("", "/") or p.startswith(("/adfs/", "/idp/", "/saml/")) or p.endswith("/oauth2/token"))

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        if url.path == "/adfs/ls/IdpInitiatedSignOn.aspx":
            return self.reply(200, login_page(self.path, "UserName", "Password",
                                              [("AuthMethod", "FormsAuthentication")]), "text/html")
        if url.path == "/idp/startSSO.ping":
            return self.reply(200, login_page("/idp/resumeSAML20/idp/startSSO.ping?" + url.query, "pf.username",
                                              "pf.pass", [("pf.ok", "clicked")]), "text/html")
        if self.is_s3():
            return self.s3("GET", b"")
        self.reply(404, "<Error><Code>NotFound</Code></Error>")

    def do_PUT(self):
        self.s3("PUT", self.body())

    def do_DELETE(self):
        self.s3("DELETE", self.body())

    def do_POST(self):
        url = urllib.parse.urlsplit(self.path)
        raw = self.body()
        form = dict(urllib.parse.parse_qsl(raw.decode(), keep_blank_values=True))
        try:
            if url.path == "/adfs/ls/IdpInitiatedSignOn.aspx":
                return self.form_login(form, "UserName", "Password", lambda m: login_page(
                    self.path, "UserName", "Password", [("AuthMethod", "FormsAuthentication")], m))
            if url.path == "/idp/resumeSAML20/idp/startSSO.ping":
                return self.form_login(form, "pf.username", "pf.pass", lambda m: login_page(
                    self.path, "pf.username", "pf.pass", [("pf.ok", "clicked")], m))
            if url.path.endswith("/oauth2/token"):
                return self.azure_token(form)
            if url.path in ("", "/"):
                action = form.get("Action")
                if action == "GetClusterCredentials":
                    check_signature("POST", self.path, self.headers, raw, "redshift")
                    return self.reply(200, cluster_credentials(form))
                if action == "AssumeRoleWithSAML":
                    return self.reply(200, assume_role_with_saml(form))
                raise AwsError(400, "InvalidAction", "Unknown action %s." % action)
            self.reply(404, "<Error><Code>NotFound</Code></Error>")
        except AwsError as e:
            self.error(e)

    def form_login(self, form, user_field, pass_field, page):
        user, password = form.get(user_field, ""), form.get(pass_field, "")
        expected = IDP_USERS.get(user)
        if expected is None or not hmac.compare_digest(expected, password):
            return self.reply(200, page("Incorrect user ID or password."), "text/html")
        self.reply(200, posted_saml(issue_assertion(user, "http://%s/idp" % self.headers.get("Host"))), "text/html")

    def azure_token(self, form):
        def fail(status, code, text):
            self.reply(status, json.dumps({"error": code, "error_description": text}), "application/json")
        if form.get("grant_type") != "password":
            return fail(400, "unsupported_grant_type", "Only the password grant is served.")
        if form.get("client_id") != CLIENT_ID:
            return fail(400, "unauthorized_client", "Application %s is not registered." % form.get("client_id"))
        user, password = form.get("username", ""), form.get("password", "")
        expected = IDP_USERS.get(user)
        if expected is None or not hmac.compare_digest(expected, password):
            return fail(400, "invalid_grant", "Error validating credentials due to invalid username or password.")
        assertion = issue_assertion(user, "http://%s/%s/" % (self.headers.get("Host"), self.path.split("/")[1]))
        token = base64.urlsafe_b64encode(assertion.encode()).decode().rstrip("=")
        self.reply(200, json.dumps({"token_type": "Bearer", "access_token": token, "expires_in": "300",
                                    "issued_token_type": "urn:ietf:params:oauth:token-type:saml2"}),
                   "application/json")

    def s3(self, method, body):
        try:
            check_signature(method, self.path, self.headers, body, "s3", self.headers.get("x-amz-content-sha256"))
            path = urllib.parse.unquote(urllib.parse.urlsplit(self.path).path.lstrip("/"))
            if "/" not in path:
                raise AwsError(400, "InvalidRequest", "Path-style requests /bucket/key only.")
            with LOCK:
                if method == "PUT":
                    OBJECTS[path] = body
                elif method == "DELETE":
                    OBJECTS.pop(path, None)
                else:
                    data = OBJECTS.get(path)
            if method == "PUT":
                if S3_AUDIT:
                    target = os.path.join(S3_AUDIT, path)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as f:
                        f.write(body)
                self.send_response(200)
                self.send_header("ETag", "\"%s\"" % hashlib.md5(body).hexdigest())
                self.send_header("Content-Length", "0")
                self.end_headers()
            elif method == "DELETE":
                self.send_response(204)
                self.send_header("Content-Length", "0")
                self.end_headers()
            elif data is None:
                raise AwsError(404, "NoSuchKey", "The specified key does not exist.")
            else:
                self.reply(200, data, "application/octet-stream")
        except AwsError as e:
            self.error(e, s3=True)


def main():
    ap = argparse.ArgumentParser(description="Local stand-in for AWS (Redshift API, STS, S3) and SAML IdPs.")
    ap.add_argument("--port", type=int, default=int(os.environ.get("AWS_STANDIN_PORT", "9555")))
    args = ap.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("AWS stand-in on http://127.0.0.1:%d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
