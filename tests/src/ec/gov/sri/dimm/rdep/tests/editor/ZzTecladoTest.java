package ec.gov.sri.dimm.rdep.tests.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.junit.Test;

public class ZzTecladoTest {
	@Test
	public void teclas() throws Exception {
		for (int estilo : new int[] {SWT.YES | SWT.NO, SWT.OK, SWT.YES | SWT.NO}) {
			Pantalla.responder(1500);
			MessageBox box = new MessageBox(Pantalla.pagina().getWorkbenchWindow().getShell(), SWT.ICON_QUESTION | estilo);
			box.setText("Anexo RDEP");
			box.setMessage("¿Está seguro que desea eliminar la retención? con un texto bastante más largo que el otro");
			int r = box.open();
			System.out.println("TECLA -> " + r);
		}
	}
}
