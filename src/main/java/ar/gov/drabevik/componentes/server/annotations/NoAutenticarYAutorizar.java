package ar.gov.drabevik.componentes.server.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca los métodos que no requieren autenticación ni autorización.
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NoAutenticarYAutorizar
{

}
