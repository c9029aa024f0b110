/*
 * Dialog that asks a database-query RPC service for rows matching the given parameters, has the
 * subclass turn the String[][] rows into ListBox items, and copies the chosen item's value into a
 * HasText field. Construction points the proxy at url_proxy, hooks the buttons to the target
 * field, then sends the query. The callback sets the prompt, focus and visibility, and shows the
 * dialog only when mostrar is true.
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

/**
 * Crea un cuadro de diálogo que tiene un elemento ListBox que toma el resultado de la búsqueda en base de datos realizada en el servidor, 
 * al que luego se le dará el valor elegido a un campo GWT (del tipo de clase HasText).
 *
 */
public abstract class FindMatchesDialogMultiple extends FindMatchesDialog{

  private ProxyConsultasBDDialogAsync proxy;
  
  private String url_proxy = null;
  
  
  /**
   * url_proxy must be stored before construir, because inicializar appends it to the module base
   * URL to form the service endpoint. This form passes mostrar as false, so the dialog is not
   * shown when the query returns and the caller must call show.
   */
  public FindMatchesDialogMultiple(String url_proxy, final String[] parametros, final HasText toFill){
    super();
    this.url_proxy = url_proxy;
    construir(parametros, toFill, false);
    
  }
  
  public FindMatchesDialogMultiple(String url_proxy, final String[] parametros, final HasText toFill, String titulo, boolean mostrar){
    super();
    this.url_proxy = url_proxy;
    setText(titulo);
    setTitle(titulo);
    construir(parametros, toFill, mostrar);
  }
  
  public FindMatchesDialogMultiple(String url_proxy, final String[] parametros, final HasText toFill, String titulo, boolean mostrar, int id_widget){
    super(id_widget);
    this.url_proxy = url_proxy;
    setText(titulo);
    setTitle(titulo);
    this.id_widget = id_widget;
    construir(parametros, toFill, mostrar);
  }
  
  
  
  /**
   * Llena el componente ListBox con los resultados de la consulta.
   * @param datos a mostrar en el ListBox.
   */
  protected abstract void llenar_list_box(String[][] datos);
  
  private void construir(final String[] parametros, final HasText toFill, final boolean mostrar){
    
    inicializar();
    
    agregar_listeners(toFill);
    
    // One visible item makes the ListBox render as a drop-down.
    matches.setVisibleItemCount(1);
    
    proxy.obtenerDatosConsultaMultiple(parametros, new AsyncCallback<String[][]>(){

      public void onFailure(Throwable caught)
        {
          resultadoLabel.setText(caught.getMessage());
          if(mostrar) show();
        }

      public void onSuccess(String[][] result)
        {
          // With no rows the list and Cancelar are hidden and focus goes to Aceptar, whose handler
          // then only closes the dialog because the list has no items.
          if(result.length==0){
            comentario.setText("No se encontraron correspondencias. Por favor ingrese un nuevo criterio.");
            matches.setVisible(false);
            cancelarButton.setVisible(false);
            dar_foco(aceptarButton);
          }else{
            dar_foco(matches);
            comentario.setText("Se encontraron las siguientes correspondencias. Por favor seleccione la correcta:");
            llenar_list_box(result);
          }
          if(mostrar) show();
        }

      });
    
  }
  

  private void agregar_listeners(final HasText toFill){
    
    aceptarButton.addClickHandler(new ClickHandler(){
      public void onClick(ClickEvent ce)
        {
          // Copies the selected item's value, not its display text, into the target, while an
          // empty list closes without touching it. Focus then returns to the target when it can
          // take focus.
          if(matches.getItemCount()==0){
            hide();
          }else{
            toFill.setText(matches.getValue(matches.getSelectedIndex()));
            hide();
          }
          if(toFill instanceof FocusWidget)
            dar_foco((FocusWidget)toFill);
        }
    });
    

    cancelarButton.addClickHandler(new ClickHandler(){
      public void onClick(ClickEvent ce)
        {
          hide();
          if(toFill instanceof FocusWidget)
            dar_foco((FocusWidget)toFill);
        }
      });
  
    
   }
  
  
  
  private void inicializar()
    {
      try{
        proxy = GWT.create(ProxyConsultasBDDialog.class);
        ServiceDefTarget endpoint = (ServiceDefTarget)proxy;
        String moduleRelativeURL = GWT.getModuleBaseURL() + this.url_proxy;
        endpoint.setServiceEntryPoint(moduleRelativeURL);
      }catch(Exception ex){
        System.out.println("Excepción: "+ex.getMessage());
      }
      
    }
  
}
