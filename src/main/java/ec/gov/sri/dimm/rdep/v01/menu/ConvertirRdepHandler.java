/*
 * Menu command handler that runs the AsistenteConvertirRdep wizard. When the wizard ends with OK
 * and reports no errors, it asks where to save the converted annex and copies the wizard's result
 * file there. guardarAnexo handles the save dialog, the ".xml" extension and overwrite
 * confirmation. grabarAnexo does the byte copy and returns a boolean that picks the final message.
 */
package ec.gov.sri.dimm.rdep.v01.menu;

import ec.gob.sri.anexo.texto.util.StringUtil;
import ec.gov.sri.dimm.rdep.wizards.convertir.AsistenteConvertirRdep;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class ConvertirRdepHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = HandlerUtil.getActiveWorkbenchWindow(event).getShell();
		
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		AsistenteConvertirRdep asistenteConvertirRdep = new AsistenteConvertirRdep();
		WizardDialog dialogoAsistenteConvertidor = new WizardDialog(shell,
				asistenteConvertirRdep);
		dialogoAsistenteConvertidor
				.setTitle("Convertir Anexo RDEP");
		// Cancelling the wizard, or a conversion that reports errors, skips saving without any
		// message.
		if (dialogoAsistenteConvertidor.open() == WizardDialog.OK) {
			if (!asistenteConvertirRdep.isTieneErrores()) {
				guardarAnexo(window.getShell(),
						asistenteConvertirRdep.getAnexoConvertido());
			}
		}

		return null;
	}

	/**
	 * Does nothing when the dialog is cancelled, since open then returns null, or when the chosen
	 * path is empty.
	 */
	private void guardarAnexo(Shell shell, File archivoOrigen) {
		FileDialog saveDialog = new FileDialog(shell, SWT.SAVE);

		saveDialog.setFilterNames(new String[] { "Archivos XML" });
		saveDialog.setFilterExtensions(new String[] { "*.xml" });
		saveDialog.setText("Guardar");

		// Nombre del archivo *.xml
		saveDialog.setFileName("RDEP-.xml");
		// Especificar ruta
		String rutaFinal = saveDialog.open();

		if (!StringUtil.isNullOrEmpty(rutaFinal)) {
			String extension = "";

			// The check ignores case, so "a.XML" is kept as it is while "a" becomes "a.xml".
			if (!rutaFinal.toUpperCase().endsWith(".XML"))
				extension = ".xml";

			File archivoFinal = new File(new StringBuilder(rutaFinal)
					.append(extension).toString());

			// Declining the overwrite shows a cancellation notice and returns before anything is
			// written.
			if (archivoFinal.exists()) {
				if (!MessageDialog
						.openConfirm(shell, "Conversión de anexos",
								"El archivo ya existe. ¿Desea sobreescribirlo?")) {

					MessageDialog.openInformation(shell, "Conversión de anexos",
							"Exportación cancelada.");
					return;
				} else {
					// The old file is removed before grabarAnexo writes the new one.
					archivoFinal.delete();
				}
			}
			if (grabarAnexo(archivoOrigen, archivoFinal)) {
				MessageDialog.openInformation(shell, "Conversión de anexos",
						"Archivo generado exitosamente.");
			} else {
				MessageDialog.openError(shell, "Conversión de anexos",
						"No se pudo generar el archivo.");
			}
		}
	}

	/**
	 * Copies archivoOrigen to archivoDestino in 1024-byte chunks and returns true only when no
	 * IOException occurs; FileOutputStream creates the destination or truncates it.
	 */
	private final boolean grabarAnexo(final File archivoOrigen,
			final File archivoDestino) {
		InputStream inStream = null;
		OutputStream outStream = null;

		try {

			
			inStream = new FileInputStream(archivoOrigen);
			outStream = new FileOutputStream(archivoDestino);

			byte[] buffer = new byte[1024];

			int length;
			// copy the file content in bytes
			while ((length = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, length);
			}
			inStream.close();
			outStream.close();
			return true;

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// On the error path, the finally block closes whichever streams were opened; on
			// success it closes them again, which has no further effect for file streams.
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
