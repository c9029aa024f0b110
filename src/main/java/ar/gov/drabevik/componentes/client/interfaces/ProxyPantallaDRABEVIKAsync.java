/*
 * Asynchronous base for the history, keyword and query Async interfaces, delivering
 * DatosAutorizacion to the callback.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.componentes.client.datos.DatosAutorizacion;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ProxyPantallaDRABEVIKAsync
{
	public void autenticado_y_autorizado (String token_app, AsyncCallback<DatosAutorizacion> callback);
}
