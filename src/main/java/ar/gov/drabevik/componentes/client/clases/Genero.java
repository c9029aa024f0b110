/*
 * Two-valued gender enumeration with no attached data or behavior.
 */
package ar.gov.drabevik.componentes.client.clases;

public enum Genero
{
    MASCULINO,
    FEMENINO
}
