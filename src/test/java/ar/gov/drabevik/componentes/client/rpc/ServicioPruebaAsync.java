/*
 * Async form of ServicioPrueba; each call hands the started job's Long to its callback.
 */
package ar.gov.drabevik.componentes.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ServicioPruebaAsync
{
	void iniciar_busqueda(AsyncCallback<Long> callback);

	void iniciar_operacion(AsyncCallback<Long> callback);
}
