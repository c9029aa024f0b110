/*
 * Declares one pluggable check deciding whether a user holds a given permission type within an
 * Ambito.
 */
package ar.gov.drabevik.componentes.server.seguridad;

import ar.gov.drabevik.componentes.client.clases.Ambito;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;

public interface AutorizadorPorAmbito {

  /**
   * Implementations query through the supplied connection, may throw ExcepcionBD, and can append
   * text to the mutable mensajes buffer.
   */
  boolean autorizar(ConexionBD conexion, String idUsuario, Ambito ambito, String tipoPermiso, StringBuffer mensajes) throws ExcepcionBD;

}
