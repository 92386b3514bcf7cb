-- Stand-ins for the Redshift-only objects that the driver's SQL reads, loaded into database `dev`
-- by redshift-standin.sh (psql variable md5pass). They live in pg_catalog, as Redshift's do, so
-- that metadata listings of user schemas do not show them. Running it again is harmless.
SET password_encryption = 'md5';
SET allow_system_table_mods = on;
SELECT 'CREATE ROLE md5user LOGIN' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'md5user') \gexec
ALTER ROLE md5user PASSWORD :'md5pass';
GRANT ALL ON DATABASE dev TO md5user;
GRANT ALL ON SCHEMA public TO md5user;
-- certuser has no password: it logs in with its client certificate (pg_hba.conf).
SELECT 'CREATE ROLE certuser LOGIN' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'certuser') \gexec
GRANT ALL ON DATABASE dev TO certuser;
GRANT ALL ON SCHEMA public TO certuser;

-- Redshift's from_hex(text) turns a hex literal into bytes.
CREATE OR REPLACE FUNCTION pg_catalog.from_hex(text) RETURNS bytea
  LANGUAGE sql IMMUTABLE AS $$ SELECT decode($1, 'hex') $$;
-- Redshift's LEN is PostgreSQL's length.
CREATE OR REPLACE FUNCTION pg_catalog.len(text) RETURNS integer
  LANGUAGE sql IMMUTABLE AS $$ SELECT length($1) $$;
-- PostgreSQL has no external (Spectrum) tables and no late-binding views: the stand-ins are empty.
CREATE OR REPLACE VIEW pg_catalog.svv_external_tables AS
  SELECT NULL::name AS schemaname, NULL::name AS tablename, NULL::text AS location WHERE false;
CREATE OR REPLACE VIEW pg_catalog.svv_external_columns AS
  SELECT NULL::name AS schemaname, NULL::name AS tablename, NULL::name AS columnname,
         NULL::text AS external_type, NULL::integer AS columnnum, NULL::integer AS part_key WHERE false;
CREATE OR REPLACE FUNCTION pg_catalog.pg_get_late_binding_view_cols() RETURNS SETOF record
  LANGUAGE sql STABLE AS $$ SELECT NULL::name, NULL::name, NULL::name, NULL::text, NULL::integer WHERE false $$;
GRANT SELECT ON pg_catalog.svv_external_tables, pg_catalog.svv_external_columns TO PUBLIC;
-- The driver's column listing unions catalog columns of type oid with NULL literals, which Redshift
-- accepts; PostgreSQL types such NULLs as text and refuses to match text with oid across
-- categories. Putting oid into the string category and letting text pass implicitly as oid lets
-- that union resolve to oid, as it does on Redshift.
UPDATE pg_catalog.pg_type SET typcategory = 'S' WHERE oid = 'pg_catalog.oid'::regtype;
SELECT 'CREATE CAST (text AS oid) WITH INOUT AS IMPLICIT'
  WHERE NOT EXISTS (SELECT 1 FROM pg_cast WHERE castsource = 'text'::regtype AND casttarget = 'oid'::regtype) \gexec
-- Redshift's PG_PROC_INFO: pg_proc with the routine's oid as prooid (prokind, proargmodes and
-- proallargtypes are pg_proc's own columns here).
CREATE OR REPLACE VIEW pg_catalog.pg_proc_info AS SELECT p.oid AS prooid, p.* FROM pg_catalog.pg_proc p;
GRANT SELECT ON pg_catalog.pg_proc_info TO PUBLIC;
