/*
 * Base RPC contract: one call takes an application token and returns DatosAutorizacion; the
 * history, keyword and query proxies extend it.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosAutorizacion;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;

import com.google.gwt.user.client.rpc.RemoteService;

public interface ProxyPantallaDRABEVIK extends RemoteService 
{
	public DatosAutorizacion autenticado_y_autorizado (String token_app) throws GWT_ExcepcionBD;
}
