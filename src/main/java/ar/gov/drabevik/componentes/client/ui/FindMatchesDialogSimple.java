/*
 * Abstract base for lookup dialogs that send the given parameters to a GWT RPC service and let the
 * user pick one of the returned strings to copy into a text field. The service path is given
 * relative to the module base URL. Each constructor stores that path first, then construir creates
 * the proxy, wires the Aceptar and Cancelar handlers and sends the query. The list is filled only
 * when the asynchronous reply arrives. The flag sePresionoAceptar records whether the last Aceptar
 * press copied a value, so callers can tell a choice from a dismissal.
 */
package ar.gov.drabevik.componentes.client.ui;

import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultasBDDialog;
import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultasBDDialogAsync;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.HasText;

public abstract class FindMatchesDialogSimple extends FindMatchesDialog{
    /**
     * Async RPC proxy built in inicializar and pointed at url_proxy; it is null until construir
     * runs.
     */
    private ProxyConsultasBDDialogAsync proxy;
    private String url_proxy=null;
    /**
     * Becomes true only when Aceptar copies a selected match into toFill; Cancelar does not change
     * it.
     */
    private boolean sePresionoAceptar=false;
    
    
    public FindMatchesDialogSimple(String url_proxy,String[] parametros, final HasText toFill) {
	// url_proxy must be assigned before construir, because inicializar reads it to build the
	// service URL.
	this.url_proxy=url_proxy;
        construir(parametros,toFill,false);
    }
    
    /**
     * Uses titulo as both heading and tooltip; with mostrar true the dialog shows itself once the
     * reply or error arrives, while the three-argument constructor passes false and leaves show()
     * to the caller.
     */
    public FindMatchesDialogSimple(String url_proxy,String[] parametros, final HasText toFill, String titulo, boolean mostrar) {
	this.url_proxy=url_proxy;
        setText(titulo);
        setTitle(titulo);
        construir(parametros,toFill, mostrar);
    }

    
    private void construir(String[] parametros, final HasText toFill, final boolean mostrar){
        inicializar();
        agregar_listeners(toFill);
        matches.setVisibleItemCount(1);
        
        // The call returns at once and the handlers below run later, so right after construction
        // the list is still empty.
        proxy.obtenerDatosConsulta(parametros, new AsyncCallback<String[]>(){
            
            public void onFailure(Throwable caught) { 
                resultadoLabel.setText(caught.getMessage()); 
                if(mostrar){
                    show();
                }
            }
            
            public void onSuccess(String[] result){
                // With no matches, the list and Cancelar are hidden and Aceptar gets focus, so
                // pressing it finds zero items, closes the dialog and leaves sePresionoAceptar
                // false.
                if(result.length==0){
                    comentario.setText("No se encontraron correspondencias. Por favor ingrese un nuevo criterio.");
                    matches.setVisible(false);
                    cancelarButton.setVisible(false);
                    dar_foco(aceptarButton);
                }
                else{
                    dar_foco(matches);
                    comentario.setText("Se encontraron las siguientes correspondencias. Por favor seleccione la correcta:");
                    for(int i=0;i<result.length;i++){
                        matches.addItem(result[i]);
                    }
                }
                if(mostrar){
                    show();
                }
            }    
        });
    }
    

    private void agregar_listeners(final HasText toFill){
            aceptarButton.addClickHandler(new ClickHandler(){
                public void onClick(ClickEvent ce){
                    if(matches.getItemCount()==0){
                        hide();
                        sePresionoAceptar=false;
                    }
                    else{
                        // Copies the visible text of the selected entry into toFill; the flag is
                        // set before hide() so it is already true when the dialog closes.
                        toFill.setText(matches.getItemText(matches.getSelectedIndex()));
                        sePresionoAceptar=true;
                        hide();
                    }
                    // Focus goes back to the target only when it is a focusable widget such as a
                    // text box.
                    if(toFill instanceof FocusWidget)
                        dar_foco((FocusWidget)toFill);
                }
            });

            cancelarButton.addClickHandler(new ClickHandler(){
                public void onClick(ClickEvent ce){
                    hide();
                    if(toFill instanceof FocusWidget)
                        dar_foco((FocusWidget)toFill);
                }
            });
    }
    

    private void inicializar(){
         try{
            // GWT.create returns the generated async proxy, and casting it to ServiceDefTarget
            // lets its endpoint be set.
            proxy = GWT.create(ProxyConsultasBDDialog.class);
            ServiceDefTarget endpoint = (ServiceDefTarget) proxy;
            // For example, a base of ".../modulo/" plus "ui_drabevik/ProxyListadoAreasDialog" gives
            // ".../modulo/ui_drabevik/ProxyListadoAreasDialog".
            String moduleRelativeURL = GWT.getModuleBaseURL() + url_proxy;
            endpoint.setServiceEntryPoint(moduleRelativeURL);
        }
        catch(Exception ex){
            System.out.println("Excepción: "+ex.getMessage());
        }
    }

    
    /**
     * Returns false until a click on Aceptar copies a value.
     */
    public boolean sePresionoAceptar(){
        return sePresionoAceptar;
    }
}
