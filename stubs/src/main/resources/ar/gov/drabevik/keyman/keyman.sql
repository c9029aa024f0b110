-- Tabla del stand-in de keyman (stubs/): las keywords guardadas.
CREATE EXTENSION IF NOT EXISTS fuzzystrmatch;
CREATE SCHEMA IF NOT EXISTS keyman;
CREATE TABLE IF NOT EXISTS keyman.keywords (
    id      serial PRIMARY KEY,
    palabra text NOT NULL UNIQUE
);
