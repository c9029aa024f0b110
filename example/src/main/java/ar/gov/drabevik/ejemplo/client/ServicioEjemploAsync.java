/*
 * Async form of ServicioEjemplo; each Long arrives through the callback instead of a return value.
 */
package ar.gov.drabevik.ejemplo.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ServicioEjemploAsync
{
	void iniciar_busqueda(String patron, AsyncCallback<Long> callback);

	void iniciar_proceso(AsyncCallback<Long> callback);
}
