package ec.gov.sri.dimm.rdep.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class RdepNumericListener implements Listener {
	Text text;
	boolean ignorar = false;

	public RdepNumericListener(Text text) {
		this.text = text;
	}

	public void handleEvent(Event e) {
		try {

			if (e.character == SWT.DEL || e.character == SWT.BS || e.character == '.' || e.character=='\u0000') {
				if(e.character == '.' && text.getText().indexOf('.') != -1) {
					e.doit = false;
					return;
				}
				
			}else{
				if (e.character < '0' || e.character > '9') {
					e.doit = false;
					return;
				}

				String tmp = "";
				if (text.getSelectionCount() != text.getText().length()) {
					tmp = insertarCaracter(text.getText().substring(0, e.start) + text.getText().substring(e.end), e.start, e.character);
				}

				int indexPunto = tmp.indexOf('.');
				if (indexPunto == -1) {
					if (tmp.length() > 10) {
						e.doit = false;
						return;
					}
				} else {
					String valorEntero = tmp.substring(0, indexPunto);
					String valorDecimal = tmp.substring(indexPunto + 1);
					if (valorEntero.length() > 10 ||valorDecimal.length()>2 ) {
						e.doit = false;
						return;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		e.doit = true;
	}

	private String insertarCaracter(String cadena, int posicion, char chr) {
		char[] aux = cadena.toCharArray();
		String cad = "";
		for (int i = 0; i < cadena.length(); i++) {
			if (i == posicion) {
				cad += chr + "" + aux[i];
			} else {
				cad += aux[i];
			}
		}
		if (posicion >= cadena.length()) {
			cad += chr;
		}
		return cad;
		
	}

}
