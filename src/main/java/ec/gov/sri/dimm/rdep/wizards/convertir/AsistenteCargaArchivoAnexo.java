/*
 * Wizard page where the user picks an XML file through a file dialog filtered to *.xml. The chosen
 * path is shown in a read-only text field, and the file is kept for the wizard only if it exists
 * on disk. The page becomes complete only after a selection that names an existing file.
 * Cancelling the dialog clears the field and marks the page incomplete.
 */
package ec.gov.sri.dimm.rdep.wizards.convertir;

import ec.gob.sri.anexo.texto.util.StringUtil;
import ec.gob.sri.dimm.api.ui.asistentes.PaginaAsistente;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class AsistenteCargaArchivoAnexo extends PaginaAsistente {
	private Text txtRutaArchivo;

	/**
	 * File handed to the wizard through getArchivoXml. It is null until an existing file has been
	 * chosen, and it is reset to null when a chosen path does not exist.
	 */
	private File archivoXml;

	public AsistenteCargaArchivoAnexo() {
		super("AsistenteCargaArchivoAnexo", "Anexo RDEP", "Seleccione un archivo para convertir.");
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		container.setLayout(new GridLayout(2, false));

		Label lblArchivoXml = new Label(container, SWT.NONE);
		lblArchivoXml.setText("Archivo XML del Anexo:");
		new Label(container, SWT.NONE);

		txtRutaArchivo = new Text(container, SWT.BORDER);
		txtRutaArchivo.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Read-only, so the path can only come from the dialog and cannot drift from archivoXml by
		// typing.
		txtRutaArchivo.setEditable(false);
		txtRutaArchivo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Button btnBuscar = new Button(container, SWT.NONE);
		btnBuscar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialogoBuscarArchivo = new FileDialog(getShell());
				dialogoBuscarArchivo.setText("Buscar Anexo RDEP");
				dialogoBuscarArchivo.setFilterNames(new String[] { "Archivos XML" });
				dialogoBuscarArchivo.setFilterExtensions(new String[] { "*.xml" });

				String rutaArchivo = dialogoBuscarArchivo.open();

				// FileDialog.open returns null when the dialog is cancelled, so cancel and an
				// empty path both take this branch.
				if (StringUtil.isNullOrEmpty(rutaArchivo)) {
					txtRutaArchivo.setText("");
					setPageComplete(false);
					return;
				} else {
					File archivoSeleccionado = new File(rutaArchivo);
					// The path is shown before the existence check, so the user still sees which
					// file was rejected.
					txtRutaArchivo.setText(rutaArchivo);

					if (!archivoSeleccionado.exists()) {
						setErrorMessage("El archivo especificado no existe.");
						setPageComplete(false);
						// Cleared so the wizard cannot keep using a file chosen in an earlier
						// selection.
						archivoXml = null;
						return;
					}

					archivoXml = archivoSeleccionado;
					// Removes any "file does not exist" message left by a previous selection.
					setErrorMessage(null);
					setPageComplete(true);
				}
			}
		});
		btnBuscar.setText("Buscar...");

	}

	public File getArchivoXml() {
		return archivoXml;
	}
}
