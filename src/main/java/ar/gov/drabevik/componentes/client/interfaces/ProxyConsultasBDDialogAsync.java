/*
 * Asynchronous pair of ProxyConsultasBDDialog; each call returns immediately and the array result
 * or failure arrives at the callback.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ProxyConsultasBDDialogAsync extends ProxyPantallaDRABEVIKAsync
{
	public abstract void obtenerDatosConsulta(String[] datos, AsyncCallback<String[]> callback);
	public abstract void obtenerDatosConsultaMultiple(String[] datos, AsyncCallback<String[][]> callback);
}
