-- Tablas que lee el SQL de la biblioteca (forma mínima).
CREATE SCHEMA IF NOT EXISTS sso;
CREATE SCHEMA IF NOT EXISTS crm;
CREATE SCHEMA IF NOT EXISTS interfaz_stock;

CREATE OR REPLACE FUNCTION sso.no(boolean) RETURNS boolean
    AS 'SELECT NOT coalesce($1, false)' LANGUAGE sql IMMUTABLE;

CREATE TABLE IF NOT EXISTS sso.areas (
    id          serial PRIMARY KEY,
    codep       text NOT NULL,
    nombre      text NOT NULL,
    descr_corta text,
    descr_larga text,
    activo      boolean NOT NULL DEFAULT true,
    baja_fisica boolean NOT NULL DEFAULT false
);

CREATE TABLE IF NOT EXISTS sso.personas (
    id        serial PRIMARY KEY,
    nombres   text NOT NULL,
    apellidos text NOT NULL
);

CREATE TABLE IF NOT EXISTS sso.usuarios_sin_password (
    id         serial PRIMARY KEY,
    login      text NOT NULL UNIQUE,
    id_persona integer REFERENCES sso.personas (id)
);

CREATE TABLE IF NOT EXISTS public.ubicaciones_fisicas_propias (
    id     serial PRIMARY KEY,
    nombre text NOT NULL
);

CREATE TABLE IF NOT EXISTS interfaz_stock.edificios (
    id        serial PRIMARY KEY,
    nombre    text NOT NULL,
    direccion text,
    ambito    text
);

-- fecha guarda el texto "dd/MM/yyyy HH:mm:ss" que escribe ItemHistorial.
CREATE TABLE IF NOT EXISTS crm.historial_caso_soporte (
    id       serial PRIMARY KEY,
    id_caso  integer NOT NULL,
    fecha    text NOT NULL,
    mensaje  text,
    id_autor integer NOT NULL REFERENCES sso.usuarios_sin_password (id)
);

CREATE TABLE IF NOT EXISTS public.notificaciones (
    id         serial PRIMARY KEY,
    aplicacion text NOT NULL,
    id_nivel   integer NOT NULL,
    detalle    text NOT NULL,
    fecha      timestamp,
    resuelto   boolean NOT NULL DEFAULT false
);
