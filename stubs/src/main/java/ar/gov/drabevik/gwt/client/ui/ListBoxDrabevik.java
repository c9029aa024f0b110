// Stand-in de la biblioteca gwt del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.gwt.client.ui;

import com.google.gwt.user.client.ui.ListBox;

public class ListBoxDrabevik extends ListBox
{
	public ListBoxDrabevik(boolean seleccion_multiple)
	{
		setMultipleSelect(seleccion_multiple);
	}

	/**
	 * @return si algún ítem muestra exactamente ese texto.
	 */
	public boolean hasItem(String texto)
	{
		for (int i = 0; i < getItemCount(); i++)
		{
			if (getItemText(i).equals(texto))
				return true;
		}
		return false;
	}
}
